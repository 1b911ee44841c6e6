/*
 * Runs a logo editing screen built on a FrameLayout canvas, save_layout, which holds image
 * stickers and editable text items and is later captured into a JPEG. Stickers come from a
 * category strip and a grid. Each is added as a StickerView child and ordered in mStickers. Text
 * is typed in a full-screen dialog and becomes a StickerTextView whose view id is also its index
 * in textModels. The static id names the selected text, and the text tools, the palette and the
 * bar flags all read it at click time. Saving draws save_layout into a bitmap, writes it to
 * external storage and opens ShareActivity, and an OK result from that screen closes this one too.
 */
package melsario.logomaker.Activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import melsario.logomaker.Activity.textHelper.adapter.ColorAdapter;
import melsario.logomaker.Activity.textHelper.adapter.FontAdapter1;
import melsario.logomaker.Activity.textHelper.adapter.FontAdapter2;
import melsario.logomaker.Activity.textHelper.model.ColorModel;
import melsario.logomaker.Activity.textHelper.model.TextModel;
import melsario.logomaker.Activity.textHelper.stickerViewText.StickerTextView;
import melsario.logomaker.Activity.textHelper.stickerViewText.StickerView2;
import melsario.logomaker.R;
import melsario.logomaker.Utility.Utility;
import melsario.logomaker.adapter.StickerAdapter;
import melsario.logomaker.adapter.StickerAdapter2;
import melsario.logomaker.stickerviewNew.StickerView;
import melsario.logomaker.view.HorizontalListView;
import melsario.logomaker.view.OnTouch;

public class ImageEditingActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Selected text id, shared by every text handler. It is the view id given in ll_done_Click,
     * the index into textModels and the key for save_layout.findViewById. It changes only where a
     * text is created in ll_done_Click or where a text view's click listener runs. The sticker
     * touch listener, btndelete and the canvas tap leave it unchanged.
     */
    public static int id;
    /**
     * Filled from the save_layout capture in Create_save_image just before the file is written.
     * Being static, it can be read without a reference to this activity instance.
     */
    public static Bitmap finalEditedBitmapImage;
    /**
     * Path of the last image written by saveImage: the external storage root, then
     * Utility.Edit_Folder_name, then the file title, joined with no scheme prefix.
     */
    public static String urlForShareImage;
    /**
     * True while a text item is selected or has just been committed. The save button then shows
     * the done icon, and a tap on it closes the text tools instead of saving. The canvas tap,
     * btndelete and that done tap set it back to false.
     */
    private boolean flagForTextNew = false;
    private ImageView iv_save;
    private GridView gv_sticker, gv_font2;

    private LinearLayout ll1;
    private FrameLayout save_layout;
    /**
     * Drawable id of the sticker most recently added. Each add overwrites it just before
     * setImageResource, and it is not read anywhere else.
     */
    private int stickerId;
    /**
     * Replaced by a new StickerAdapter2 on every category tap, because each callListN puts a new
     * list object into sList1 and the old adapter was built on the previous object.
     */
    private StickerAdapter2 gridAdapter;
    private HorizontalListView hlv_sticker, colorPicker, hlv_font;
    private StickerAdapter categoryAdapter;
    /**
     * Category thumbnails for hlv_sticker. Index N here pairs with the callListN branch in the
     * strip's click handler, which is why the entries are added in that order.
     */
    private ArrayList<Integer> stickerArraylist = new ArrayList<>();
    /**
     * Sticker drawables of the open category. A grid tap uses its position to index this list
     * directly, so the list and the adapter on gv_sticker must come from the same callListN call.
     */
    private ArrayList<Integer> sList1 = new ArrayList<>();
    /**
     * Created in createAdmobFullAd, loaded in loadAdmobAd and shown after a successful save, and
     * reloaded each time it is closed.
     */
    private InterstitialAd mInterstitialAdMob;
    /**
     * Last canvas background picked in the llcolor dialog, used as that dialog's initial color. It
     * starts as Color.BLUE, but save_layout is painted with it only after a pick.
     */
    private int currentBackgroundColor = Color.BLUE;
    /**
     * Display names for the font lists, passed to both font adapters together with fontFileNames.
     */
    ArrayList<String> fontNames;
    /**
     * Asset paths for Typeface.createFromAsset. The index tapped in hlv_font or gv_font2 selects
     * the entry here, so the adapters and this array are addressed by the same position.
     */
    String fontFileNames[] = new String[]{"BLANCH_CONDENSED.otf", "MavenProLight-200.otf", "Sullivan-Regular.otf", "vevey.ttf", "font22.ttf", "4.ttf", "font26.ttf", "font27.ttf", "font30.ttf", "font31.otf", "font36.TTF", "font2.ttf", "3.ttf", "font9.ttf", "font12.ttf", "font16.TTF", "font20.ttf"};

    /**
     * Text of the selected model. It is refreshed wherever id changes or a text is touched, and
     * iv_edit passes it to openTextDialog so the dialog opens prefilled.
     */
    public static CharSequence selectedText;
    /**
     * Built once in addText and reused. openTextDialog looks up its child views again and attaches
     * fresh listeners each time it opens.
     */
    Dialog textDialog;
    /**
     * Found in openTextDialog, so it is null until the first dialog open. The align button and the
     * size bar write straight to it, and ll_done_Click reads its text, gravity and size.
     */
    EditText edittext;
    /**
     * Text size control in the dialog, range 0 to 100. Anything up to 15 is raised to 16 when
     * applied.
     */
    private SeekBar seek_text_size;
    private ColorAdapter colorAdapter;
    private FontAdapter1 fontAdapter1;
    private FontAdapter2 fontAdapter2;
    private Typeface type;
    private LinearLayout ll_dialog1, ll_drwr, ll_bottom, ll_bottom2, ll_closedialog, ll_donedialog;
    private TextView tv_text;
    /**
     * Text view that the text palette and the font lists act on. It is set by iv_text_color, the
     * text click listener, the sticker touch listener and both commit paths. The background
     * palette uses id instead.
     */
    private StickerTextView tempText;
    /**
     * Stickers in the order onTop keeps. onTop also brings the sticker to the front of
     * save_layout, so it is drawn above the others on screen and in the saved image.
     */
    private ArrayList<View> mStickers = new ArrayList<>();
    /**
     * Next id to hand out, starting at 0. It becomes both the new view's id and the index of its
     * model in textModels, and it rises by one per created text.
     */
    int nextTextId = 0;
    /**
     * Only ever appended to or overwritten by set. Because btndelete removes just the view, model
     * n stays at index n and textModels.get(id) keeps lining up with view ids.
     */
    ArrayList<TextModel> textModels = new ArrayList<>();
    /**
     * Palette entries for colorPicker, rebuilt in addText. Entry 0 is made from an icon drawable,
     * and the rest come from integer color resources.
     */
    ArrayList<ColorModel> colorModels = new ArrayList<>();
    /**
     * Last palette color applied to a text or to a text background. It is also the starting color
     * of the wheel picker that a repeated tap opens.
     */
    int selectedTextColor;

    /**
     * flagforText and flagForBG choose the target of a palette tap: text color through tempText,
     * or the background of the view with the current id. iv_text_color and iv_text_bg each set one
     * flag and clear the other.
     */
    private boolean flagforText = false;
    private boolean flagForBG = false;
    private boolean flagForEdit = false;
    /**
     * Set after a palette tap for text (1) or for background (2). While one is set, another tap on
     * the same position opens the wheel picker instead of applying the swatch again, and clears
     * it.
     */
    private boolean flagForColorPicker1 = false;
    private boolean flagForColorPicker2 = false;
    /**
     * True means the next ll_drwr tap collapses the font grid, and false means it expands it. A
     * pick in gv_font2 collapses the grid and sets the flag to false.
     */
    private boolean flagForDrwr = true;
    /**
     * A single flag for all texts. It alternates iv_flip_vert between scaleX -1 and 1, whichever
     * text is selected.
     */
    private boolean flagForFlipText = true;

    /**
     * textBarsHidden and textBarsId together track whether the text bars are already shown.
     * textBarsHidden false means they are up for the text whose id is textBarsId.
     */
    private boolean textBarsHidden = true;
    private int textBarsId;
    /**
     * Palette position last applied. The next tap is compared with it to decide between applying a
     * swatch and opening the wheel picker.
     */
    int selectedColorPosition = 0;
    /**
     * Action for the bar's done button, read by ll_done_Click. textdialogdone commits the dialog
     * text, and any other value only resets the bar to its Text title.
     */
    String pendingAction = "";
    /**
     * Tag read by the ll_close handler. The empty string means no panel is open, and
     * animationBottomBar then hides the close and done icons.
     */
    String bottomBarCloseTag = "";
    /**
     * Title shown in tv_text, kept alongside the two tags that animationBottomBar sets together.
     */
    String bottomBarTitle = "";
    private ImageView iv_align;
    /**
     * Alignment state cycled by iv_align: 0 left, 1 center, 2 right. It starts at 1, so the first
     * tap moves to 2 and right alignment.
     */
    private int flagForAlign = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // createAdmobFullAd must run before loadAdmobAd, which calls loadAd on mInterstitialAdMob
        // without a null check. addText must run before any click, because the click handlers and
        // removeBorder touch views that only addText looks up.
        super.onCreate(savedInstanceState);
        // The layout must be inflated before bindView and addText, since both rely on findViewById
        // against it.
        setContentView(R.layout.activity_image_editing);
        createAdmobFullAd();
        loadAdmobAd();
        bindView();
        addText();
    }

    /**
     * Wires the sticker strip and grid, finds save_layout, seeds the first sticker and sets the
     * canvas tap. The order inside matters: the strip list is filled before its adapter, category
     * 0 before the grid adapter, and save_layout before setFirstSticker adds to it.
     */
    private void bindView() {
        // Filled first because the category adapter created below is built on this list.
        setArrayListForSticker();
        ll1 = (LinearLayout) findViewById(R.id.ll1);
        gv_sticker = (GridView) findViewById(R.id.gv_sticker);
        hlv_sticker = (HorizontalListView) findViewById(R.id.hlv_sticker);
        categoryAdapter = new StickerAdapter(this, stickerArraylist);
        hlv_sticker.setAdapter(categoryAdapter);
        // Loads category 0 so the grid shows it before any strip tap.
        callList0();
        gridAdapter = new StickerAdapter2(this, sList1);
        gv_sticker.setAdapter(gridAdapter);
        // Grid tap handler for the initial category. Each strip tap registers an equivalent
        // handler again.
        gv_sticker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemClicked, int position,
                                    long id) {
                // Each tap makes a fresh StickerView. The listeners below capture this instance,
                // so a delete removes exactly this sticker from both mStickers and save_layout.
                final StickerView sticker = new StickerView(ImageEditingActivity.this);
                stickerId = sList1.get(position);
                sticker.setImageResource(stickerId);
                sticker.setOperationListener(new StickerView.OperationListener() {
                    @Override
                    public void onDeleteClick() {
                        // Both the list and the view are updated, so onTop's index search no
                        // longer finds a removed sticker.
                        mStickers.remove(sticker);
                        save_layout.removeView(sticker);
                    }

                    @Override
                    public void onEdit(StickerView stickerView) {
                        // mCurrentView is not null here. setFirstSticker selects a sticker during
                        // bindView, and nothing sets the field back to null. The old sticker is
                        // switched off before the new one is switched on.
                        mCurrentView.setInEdit(false);
                        mCurrentView = stickerView;
                        mCurrentView.setInEdit(true);
                    }

                    @Override
                    public void onTop(StickerView stickerView) {
                        // An already-last sticker returns early. Otherwise it is removed and
                        // appended, for example [a, b, c] with a on top becomes [b, c, a], and
                        // drawn last in save_layout.
                        int position = mStickers.indexOf(stickerView);
                        if (position == mStickers.size() - 1) {
                            return;
                        }
                        StickerView stickerTemp = (StickerView) mStickers.remove(position);
                        mStickers.add(mStickers.size(), stickerTemp);
                        stickerTemp.bringToFront();
                    }
                });

                FrameLayout.LayoutParams rl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,

                        FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);


                sticker.setLayoutParams(new FrameLayout.LayoutParams(200, 200, Gravity.CENTER));

                // Appended to save_layout and to the end of mStickers, so a new sticker starts on
                // top in both. setCurrentEdit then moves edit mode onto it.
                save_layout.addView(sticker, rl);
                mStickers.add(sticker);
                setCurrentEdit(sticker);


                // Closes the sticker panel after a pick. The lllogo button opens it again.
                ll1.setVisibility(View.GONE);
                hlv_sticker.setVisibility(View.GONE);
            }
        });

        // A strip tap switches the grid to the tapped category. callListN refills sList1, a new
        // adapter is built over that list, and the grid listener is registered again with the same
        // add-sticker steps.
        hlv_sticker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the tapped position to the strip adapter and refreshes it so the strip
                // redraws.
                categoryAdapter.background(position);
                categoryAdapter.notifyDataSetChanged();
                // Positions 0 to 8 match the nine entries of stickerArraylist. Any other position
                // leaves the grid as it was.
                if (position == 0) {
                    callList0();
                    // A new adapter is needed because callList0 has just put a new list object
                    // into sList1.
                    gridAdapter = new StickerAdapter2(ImageEditingActivity.this, sList1);
                    gv_sticker.setAdapter(gridAdapter);
                    gv_sticker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View itemClicked, int position,
                                                long id) {
                            final StickerView sticker = new StickerView(ImageEditingActivity.this);
                            // sList1 is read when the grid item is tapped, so the position indexes
                            // the list of whichever category is shown at that moment.
                            stickerId = sList1.get(position);
                            sticker.setImageResource(stickerId);
                            sticker.setOperationListener(new StickerView.OperationListener() {
                                @Override
                                public void onDeleteClick() {
                                    mStickers.remove(sticker);
                                    save_layout.removeView(sticker);
                                }

                                @Override
                                public void onEdit(StickerView stickerView) {
                                    mCurrentView.setInEdit(false);
                                    mCurrentView = stickerView;
                                    mCurrentView.setInEdit(true);
                                }

                                @Override
                                public void onTop(StickerView stickerView) {
                                    int position = mStickers.indexOf(stickerView);
                                    if (position == mStickers.size() - 1) {
                                        return;
                                    }
                                    StickerView stickerTemp = (StickerView) mStickers.remove(position);
                                    mStickers.add(mStickers.size(), stickerTemp);
                                    stickerTemp.bringToFront();
                                }
                            });

                            FrameLayout.LayoutParams rl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,

                                    FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);


                            sticker.setLayoutParams(new FrameLayout.LayoutParams(200, 200, Gravity.CENTER));

                            save_layout.addView(sticker, rl);
                            mStickers.add(sticker);
                            setCurrentEdit(sticker);


                            ll1.setVisibility(View.GONE);
                            hlv_sticker.setVisibility(View.GONE);
                        }
                    });
                } else if (position == 1) {
                    // Category 1, whose strip thumbnail e1 is also the first grid entry.
                    callList1();
                    gridAdapter = new StickerAdapter2(ImageEditingActivity.this, sList1);
                    gv_sticker.setAdapter(gridAdapter);
                    gv_sticker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View itemClicked, int position,
                                                long id) {
                            final StickerView sticker = new StickerView(ImageEditingActivity.this);
                            stickerId = sList1.get(position);
                            sticker.setImageResource(stickerId);
                            sticker.setOperationListener(new StickerView.OperationListener() {
                                @Override
                                public void onDeleteClick() {
                                    mStickers.remove(sticker);
                                    save_layout.removeView(sticker);
                                }

                                @Override
                                public void onEdit(StickerView stickerView) {
                                    mCurrentView.setInEdit(false);
                                    mCurrentView = stickerView;
                                    mCurrentView.setInEdit(true);
                                }

                                @Override
                                public void onTop(StickerView stickerView) {
                                    int position = mStickers.indexOf(stickerView);
                                    if (position == mStickers.size() - 1) {
                                        return;
                                    }
                                    StickerView stickerTemp = (StickerView) mStickers.remove(position);
                                    mStickers.add(mStickers.size(), stickerTemp);
                                    stickerTemp.bringToFront();
                                }
                            });

                            FrameLayout.LayoutParams rl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,

                                    FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);


                            sticker.setLayoutParams(new FrameLayout.LayoutParams(200, 200, Gravity.CENTER));

                            save_layout.addView(sticker, rl);
                            mStickers.add(sticker);
                            setCurrentEdit(sticker);


                            ll1.setVisibility(View.GONE);
                            hlv_sticker.setVisibility(View.GONE);
                        }
                    });
                } else if (position == 2) {
                    // Category 2, opened from the h1 thumbnail.
                    callList2();
                    gridAdapter = new StickerAdapter2(ImageEditingActivity.this, sList1);
                    gv_sticker.setAdapter(gridAdapter);
                    gv_sticker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View itemClicked, int position,
                                                long id) {
                            final StickerView sticker = new StickerView(ImageEditingActivity.this);
                            stickerId = sList1.get(position);
                            sticker.setImageResource(stickerId);
                            sticker.setOperationListener(new StickerView.OperationListener() {
                                @Override
                                public void onDeleteClick() {
                                    mStickers.remove(sticker);
                                    save_layout.removeView(sticker);
                                }

                                @Override
                                public void onEdit(StickerView stickerView) {
                                    mCurrentView.setInEdit(false);
                                    mCurrentView = stickerView;
                                    mCurrentView.setInEdit(true);
                                }

                                @Override
                                public void onTop(StickerView stickerView) {
                                    int position = mStickers.indexOf(stickerView);
                                    if (position == mStickers.size() - 1) {
                                        return;
                                    }
                                    StickerView stickerTemp = (StickerView) mStickers.remove(position);
                                    mStickers.add(mStickers.size(), stickerTemp);
                                    stickerTemp.bringToFront();
                                }
                            });

                            FrameLayout.LayoutParams rl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,

                                    FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);


                            sticker.setLayoutParams(new FrameLayout.LayoutParams(200, 200, Gravity.CENTER));

                            save_layout.addView(sticker, rl);
                            mStickers.add(sticker);
                            setCurrentEdit(sticker);


                            ll1.setVisibility(View.GONE);
                            hlv_sticker.setVisibility(View.GONE);
                        }
                    });
                } else if (position == 3) {
                    // Category 3, opened from the i1 thumbnail.
                    callList3();
                    gridAdapter = new StickerAdapter2(ImageEditingActivity.this, sList1);
                    gv_sticker.setAdapter(gridAdapter);
                    gv_sticker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View itemClicked, int position,
                                                long id) {
                            final StickerView sticker = new StickerView(ImageEditingActivity.this);
                            stickerId = sList1.get(position);
                            sticker.setImageResource(stickerId);
                            sticker.setOperationListener(new StickerView.OperationListener() {
                                @Override
                                public void onDeleteClick() {
                                    mStickers.remove(sticker);
                                    save_layout.removeView(sticker);
                                }

                                @Override
                                public void onEdit(StickerView stickerView) {
                                    mCurrentView.setInEdit(false);
                                    mCurrentView = stickerView;
                                    mCurrentView.setInEdit(true);
                                }

                                @Override
                                public void onTop(StickerView stickerView) {
                                    int position = mStickers.indexOf(stickerView);
                                    if (position == mStickers.size() - 1) {
                                        return;
                                    }
                                    StickerView stickerTemp = (StickerView) mStickers.remove(position);
                                    mStickers.add(mStickers.size(), stickerTemp);
                                    stickerTemp.bringToFront();
                                }
                            });

                            FrameLayout.LayoutParams rl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,

                                    FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);


                            sticker.setLayoutParams(new FrameLayout.LayoutParams(200, 200, Gravity.CENTER));

                            save_layout.addView(sticker, rl);
                            mStickers.add(sticker);
                            setCurrentEdit(sticker);


                            ll1.setVisibility(View.GONE);
                            hlv_sticker.setVisibility(View.GONE);
                        }
                    });
                } else if (position == 4) {
                    // Category 4, opened from the k1 thumbnail.
                    callList4();
                    gridAdapter = new StickerAdapter2(ImageEditingActivity.this, sList1);
                    gv_sticker.setAdapter(gridAdapter);
                    gv_sticker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View itemClicked, int position,
                                                long id) {
                            final StickerView sticker = new StickerView(ImageEditingActivity.this);
                            stickerId = sList1.get(position);
                            sticker.setImageResource(stickerId);
                            sticker.setOperationListener(new StickerView.OperationListener() {
                                @Override
                                public void onDeleteClick() {
                                    mStickers.remove(sticker);
                                    save_layout.removeView(sticker);
                                }

                                @Override
                                public void onEdit(StickerView stickerView) {
                                    mCurrentView.setInEdit(false);
                                    mCurrentView = stickerView;
                                    mCurrentView.setInEdit(true);
                                }

                                @Override
                                public void onTop(StickerView stickerView) {
                                    int position = mStickers.indexOf(stickerView);
                                    if (position == mStickers.size() - 1) {
                                        return;
                                    }
                                    StickerView stickerTemp = (StickerView) mStickers.remove(position);
                                    mStickers.add(mStickers.size(), stickerTemp);
                                    stickerTemp.bringToFront();
                                }
                            });

                            FrameLayout.LayoutParams rl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,

                                    FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);


                            sticker.setLayoutParams(new FrameLayout.LayoutParams(200, 200, Gravity.CENTER));

                            save_layout.addView(sticker, rl);
                            mStickers.add(sticker);
                            setCurrentEdit(sticker);


                            ll1.setVisibility(View.GONE);
                            hlv_sticker.setVisibility(View.GONE);
                        }
                    });
                } else if (position == 5) {
                    // Category 5, opened from the l1 thumbnail.
                    callList5();
                    gridAdapter = new StickerAdapter2(ImageEditingActivity.this, sList1);
                    gv_sticker.setAdapter(gridAdapter);
                    gv_sticker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View itemClicked, int position,
                                                long id) {
                            final StickerView sticker = new StickerView(ImageEditingActivity.this);
                            stickerId = sList1.get(position);
                            sticker.setImageResource(stickerId);
                            sticker.setOperationListener(new StickerView.OperationListener() {
                                @Override
                                public void onDeleteClick() {
                                    mStickers.remove(sticker);
                                    save_layout.removeView(sticker);
                                }

                                @Override
                                public void onEdit(StickerView stickerView) {
                                    mCurrentView.setInEdit(false);
                                    mCurrentView = stickerView;
                                    mCurrentView.setInEdit(true);
                                }

                                @Override
                                public void onTop(StickerView stickerView) {
                                    int position = mStickers.indexOf(stickerView);
                                    if (position == mStickers.size() - 1) {
                                        return;
                                    }
                                    StickerView stickerTemp = (StickerView) mStickers.remove(position);
                                    mStickers.add(mStickers.size(), stickerTemp);
                                    stickerTemp.bringToFront();
                                }
                            });

                            FrameLayout.LayoutParams rl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,

                                    FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);


                            sticker.setLayoutParams(new FrameLayout.LayoutParams(200, 200, Gravity.CENTER));

                            save_layout.addView(sticker, rl);
                            mStickers.add(sticker);
                            setCurrentEdit(sticker);


                            ll1.setVisibility(View.GONE);
                            hlv_sticker.setVisibility(View.GONE);
                        }
                    });
                } else if (position == 6) {
                    // Category 6, opened from the m1 thumbnail. Its list is shorter than the
                    // others, so its grid has fewer positions.
                    callList6();
                    gridAdapter = new StickerAdapter2(ImageEditingActivity.this, sList1);
                    gv_sticker.setAdapter(gridAdapter);
                    gv_sticker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View itemClicked, int position,
                                                long id) {
                            final StickerView sticker = new StickerView(ImageEditingActivity.this);
                            stickerId = sList1.get(position);
                            sticker.setImageResource(stickerId);
                            sticker.setOperationListener(new StickerView.OperationListener() {
                                @Override
                                public void onDeleteClick() {
                                    mStickers.remove(sticker);
                                    save_layout.removeView(sticker);
                                }

                                @Override
                                public void onEdit(StickerView stickerView) {
                                    mCurrentView.setInEdit(false);
                                    mCurrentView = stickerView;
                                    mCurrentView.setInEdit(true);
                                }

                                @Override
                                public void onTop(StickerView stickerView) {
                                    int position = mStickers.indexOf(stickerView);
                                    if (position == mStickers.size() - 1) {
                                        return;
                                    }
                                    StickerView stickerTemp = (StickerView) mStickers.remove(position);
                                    mStickers.add(mStickers.size(), stickerTemp);
                                    stickerTemp.bringToFront();
                                }
                            });

                            FrameLayout.LayoutParams rl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,

                                    FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);


                            sticker.setLayoutParams(new FrameLayout.LayoutParams(200, 200, Gravity.CENTER));

                            save_layout.addView(sticker, rl);
                            mStickers.add(sticker);
                            setCurrentEdit(sticker);


                            ll1.setVisibility(View.GONE);
                            hlv_sticker.setVisibility(View.GONE);
                        }
                    });
                } else if (position == 7) {
                    // Category 7, opened from the n1 thumbnail.
                    callList7();
                    gridAdapter = new StickerAdapter2(ImageEditingActivity.this, sList1);
                    gv_sticker.setAdapter(gridAdapter);
                    gv_sticker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View itemClicked, int position,
                                                long id) {
                            final StickerView sticker = new StickerView(ImageEditingActivity.this);
                            stickerId = sList1.get(position);
                            sticker.setImageResource(stickerId);
                            sticker.setOperationListener(new StickerView.OperationListener() {
                                @Override
                                public void onDeleteClick() {
                                    mStickers.remove(sticker);
                                    save_layout.removeView(sticker);
                                }

                                @Override
                                public void onEdit(StickerView stickerView) {
                                    mCurrentView.setInEdit(false);
                                    mCurrentView = stickerView;
                                    mCurrentView.setInEdit(true);
                                }

                                @Override
                                public void onTop(StickerView stickerView) {
                                    int position = mStickers.indexOf(stickerView);
                                    if (position == mStickers.size() - 1) {
                                        return;
                                    }
                                    StickerView stickerTemp = (StickerView) mStickers.remove(position);
                                    mStickers.add(mStickers.size(), stickerTemp);
                                    stickerTemp.bringToFront();
                                }
                            });

                            FrameLayout.LayoutParams rl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,

                                    FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);


                            sticker.setLayoutParams(new FrameLayout.LayoutParams(200, 200, Gravity.CENTER));

                            save_layout.addView(sticker, rl);
                            mStickers.add(sticker);
                            setCurrentEdit(sticker);


                            ll1.setVisibility(View.GONE);
                            hlv_sticker.setVisibility(View.GONE);
                        }
                    });
                } else if (position == 8) {
                    // Category 8, the last strip entry, opened from the o1 thumbnail.
                    callList8();
                    gridAdapter = new StickerAdapter2(ImageEditingActivity.this, sList1);
                    gv_sticker.setAdapter(gridAdapter);
                    gv_sticker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View itemClicked, int position,
                                                long id) {
                            final StickerView sticker = new StickerView(ImageEditingActivity.this);
                            stickerId = sList1.get(position);
                            sticker.setImageResource(stickerId);
                            sticker.setOperationListener(new StickerView.OperationListener() {
                                @Override
                                public void onDeleteClick() {
                                    mStickers.remove(sticker);
                                    save_layout.removeView(sticker);
                                }

                                @Override
                                public void onEdit(StickerView stickerView) {
                                    mCurrentView.setInEdit(false);
                                    mCurrentView = stickerView;
                                    mCurrentView.setInEdit(true);
                                }

                                @Override
                                public void onTop(StickerView stickerView) {
                                    int position = mStickers.indexOf(stickerView);
                                    if (position == mStickers.size() - 1) {
                                        return;
                                    }
                                    StickerView stickerTemp = (StickerView) mStickers.remove(position);
                                    mStickers.add(mStickers.size(), stickerTemp);
                                    stickerTemp.bringToFront();
                                }
                            });

                            FrameLayout.LayoutParams rl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,

                                    FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);


                            sticker.setLayoutParams(new FrameLayout.LayoutParams(200, 200, Gravity.CENTER));

                            save_layout.addView(sticker, rl);
                            mStickers.add(sticker);
                            setCurrentEdit(sticker);


                            ll1.setVisibility(View.GONE);
                            hlv_sticker.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });


        // The save icon is kept so the text tools can switch it between the save and done images.
        iv_save = (ImageView) findViewById(R.id.ic_save);
        save_layout = (FrameLayout) findViewById(R.id.save_layout);
        // Needs save_layout, so it runs only after the lookup above.
        setFirstSticker();


        // A tap that reaches save_layout itself undoes every selection. Sticker edit mode goes
        // off, text controls and panels close, the main bar returns and the save icon is restored.
        // This is the same reset as the done role of the save button.
        save_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                touchBorderHandler.removeBorder();
                LinearLayout ll = (LinearLayout) findViewById(R.id.ll_bottom_main);
                ll.setVisibility(View.VISIBLE);
                removeBorderText();
                flagForTextNew = false;
                iv_save.setImageResource(R.drawable.ic_save);
                colorPicker.setVisibility(View.GONE);
                hlv_font.setVisibility(View.GONE);
                gv_font2.setVisibility(View.GONE);
                ll_dialog1.setVisibility(View.GONE);
                ll_drwr.setVisibility(View.GONE);
                // The bars are hidden unless textBarsHidden is true and id differs from textBarsId.
                // That is, they go away whenever they were shown for a text (textBarsHidden false)
                // or the selected id is the one they were shown for.
                if (textBarsHidden && id != textBarsId) {
                } else {
                    textBarsHidden = true;
                    ll_bottom.setVisibility(View.GONE);
                    colorPicker.setVisibility(View.GONE);
                    ll_bottom2.setVisibility(View.GONE);
                }
            }
        });

    }


    /**
     * Puts one sticker on the canvas at start. Its drawable id is read from the static
     * SecondActivity.SELECT_STICKER, and it gets the same delete, edit and top listeners as grid
     * picks. Because setCurrentEdit runs on it, mCurrentView is already set before any onEdit
     * callback needs it.
     */
    private void setFirstSticker() {

        final StickerView sticker = new StickerView(ImageEditingActivity.this);
        stickerId = SecondActivity.SELECT_STICKER;
        sticker.setImageResource(stickerId);
        sticker.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                mStickers.remove(sticker);
                save_layout.removeView(sticker);
            }

            @Override
            public void onEdit(StickerView stickerView) {
                mCurrentView.setInEdit(false);
                mCurrentView = stickerView;
                mCurrentView.setInEdit(true);
            }

            @Override
            public void onTop(StickerView stickerView) {
                int position = mStickers.indexOf(stickerView);
                if (position == mStickers.size() - 1) {
                    return;
                }
                StickerView stickerTemp = (StickerView) mStickers.remove(position);
                mStickers.add(mStickers.size(), stickerTemp);
                stickerTemp.bringToFront();
            }
        });
        FrameLayout.LayoutParams rl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);


        sticker.setLayoutParams(new FrameLayout.LayoutParams(200, 200, Gravity.CENTER));

        save_layout.addView(sticker, rl);
        mStickers.add(sticker);
        setCurrentEdit(sticker);


    }

    /**
     * Nine thumbnails, each the first drawable of the matching callListN, so the strip shows a
     * sample of the category it opens.
     */
    private void setArrayListForSticker() {
        stickerArraylist.add(R.drawable.c1);
        stickerArraylist.add(R.drawable.e1);
        stickerArraylist.add(R.drawable.h1);
        stickerArraylist.add(R.drawable.i1);
        stickerArraylist.add(R.drawable.k1);
        stickerArraylist.add(R.drawable.l1);
        stickerArraylist.add(R.drawable.m1);
        stickerArraylist.add(R.drawable.n1);
        stickerArraylist.add(R.drawable.o1);

    }

    /**
     * clear() empties the list object the current StickerAdapter2 was built from, and then a new
     * list takes its place in the field. For that reason the callers build a new adapter right
     * after. Grid order is add order.
     */
    private void callList0() {

        sList1.clear();
        sList1 = new ArrayList<>();
        sList1.add(R.drawable.c1);
        sList1.add(R.drawable.c2);
        sList1.add(R.drawable.c3);
        sList1.add(R.drawable.c4);
        sList1.add(R.drawable.c5);
        sList1.add(R.drawable.c6);
        sList1.add(R.drawable.c7);
        sList1.add(R.drawable.c8);
        sList1.add(R.drawable.c9);
        sList1.add(R.drawable.c10);
        sList1.add(R.drawable.c11);
        sList1.add(R.drawable.c12);
        sList1.add(R.drawable.c13);
        sList1.add(R.drawable.c14);
        sList1.add(R.drawable.c15);
        sList1.add(R.drawable.c16);
        sList1.add(R.drawable.c17);
        sList1.add(R.drawable.c18);
        sList1.add(R.drawable.c19);
        sList1.add(R.drawable.c20);
        sList1.add(R.drawable.c21);
        sList1.add(R.drawable.c22);
        sList1.add(R.drawable.c23);
        sList1.add(R.drawable.c24);
        sList1.add(R.drawable.c25);
        sList1.add(R.drawable.c26);
        sList1.add(R.drawable.c27);
        sList1.add(R.drawable.c28);
        sList1.add(R.drawable.c29);
        sList1.add(R.drawable.c30);
        sList1.add(R.drawable.c10);
        sList1.add(R.drawable.c18);

    }


    /**
     * Same clear-and-replace steps as callList0, for strip position 1. callList2 to callList8
     * follow the same pattern for positions 2 to 8.
     */
    private void callList1() {


        sList1.clear();
        sList1 = new ArrayList<>();
        sList1.add(R.drawable.e1);
        sList1.add(R.drawable.e2);
        sList1.add(R.drawable.e3);
        sList1.add(R.drawable.e4);
        sList1.add(R.drawable.e5);
        sList1.add(R.drawable.e6);
        sList1.add(R.drawable.e7);

        sList1.add(R.drawable.e9);
        sList1.add(R.drawable.e10);
        sList1.add(R.drawable.e11);
        sList1.add(R.drawable.e30);
        sList1.add(R.drawable.e13);
        sList1.add(R.drawable.e14);
        sList1.add(R.drawable.e15);
        sList1.add(R.drawable.e16);
        sList1.add(R.drawable.e17);
        sList1.add(R.drawable.e18);
        sList1.add(R.drawable.e19);
        sList1.add(R.drawable.e20);
        sList1.add(R.drawable.e21);
        sList1.add(R.drawable.e22);
        sList1.add(R.drawable.e23);
        sList1.add(R.drawable.e24);
        sList1.add(R.drawable.e25);
        sList1.add(R.drawable.e26);
        sList1.add(R.drawable.e27);
        sList1.add(R.drawable.e28);
        sList1.add(R.drawable.e29);
        sList1.add(R.drawable.e30);
        sList1.add(R.drawable.e7);

        sList1.add(R.drawable.e10);
        sList1.add(R.drawable.e18);

    }

    /**
     * Category 2, shown when the strip reports position 2.
     */
    private void callList2() {
        sList1.clear();
        sList1 = new ArrayList<>();
        sList1.add(R.drawable.h1);
        sList1.add(R.drawable.h2);
        sList1.add(R.drawable.h3);
        sList1.add(R.drawable.h4);
        sList1.add(R.drawable.h5);
        sList1.add(R.drawable.h6);
        sList1.add(R.drawable.h7);

        sList1.add(R.drawable.h9);
        sList1.add(R.drawable.h10);
        sList1.add(R.drawable.h11);
        sList1.add(R.drawable.h12);
        sList1.add(R.drawable.h13);
        sList1.add(R.drawable.h14);
        sList1.add(R.drawable.h15);
        sList1.add(R.drawable.h16);
        sList1.add(R.drawable.h17);
        sList1.add(R.drawable.h18);
        sList1.add(R.drawable.h19);
        sList1.add(R.drawable.h20);
        sList1.add(R.drawable.h21);
        sList1.add(R.drawable.h22);
        sList1.add(R.drawable.h23);
        sList1.add(R.drawable.h24);
        sList1.add(R.drawable.h25);
        sList1.add(R.drawable.h26);
        sList1.add(R.drawable.h27);
        sList1.add(R.drawable.h28);
        sList1.add(R.drawable.h29);
        sList1.add(R.drawable.h30);
        sList1.add(R.drawable.h7);

        sList1.add(R.drawable.h18);

        sList1.add(R.drawable.h10);

    }


    /**
     * Category 3, shown when the strip reports position 3.
     */
    private void callList3() {

        sList1.clear();
        sList1 = new ArrayList<>();
        sList1.add(R.drawable.i1);
        sList1.add(R.drawable.i2);
        sList1.add(R.drawable.i3);
        sList1.add(R.drawable.i4);
        sList1.add(R.drawable.i5);
        sList1.add(R.drawable.i6);
        sList1.add(R.drawable.i7);

        sList1.add(R.drawable.i9);
        sList1.add(R.drawable.i10);
        sList1.add(R.drawable.i11);
        sList1.add(R.drawable.i12);
        sList1.add(R.drawable.i13);
        sList1.add(R.drawable.i14);
        sList1.add(R.drawable.i15);
        sList1.add(R.drawable.i16);
        sList1.add(R.drawable.i17);
        sList1.add(R.drawable.i18);
        sList1.add(R.drawable.i19);
        sList1.add(R.drawable.i20);
        sList1.add(R.drawable.i21);
        sList1.add(R.drawable.i22);
        sList1.add(R.drawable.i23);
        sList1.add(R.drawable.i24);
        sList1.add(R.drawable.i25);
        sList1.add(R.drawable.i26);
        sList1.add(R.drawable.i27);
        sList1.add(R.drawable.i28);
        sList1.add(R.drawable.i29);
        sList1.add(R.drawable.i30);
        sList1.add(R.drawable.i7);


        sList1.add(R.drawable.i18);

        sList1.add(R.drawable.i10);


    }

    /**
     * Category 4, shown when the strip reports position 4.
     */
    private void callList4() {

        sList1.clear();
        sList1 = new ArrayList<>();


        sList1.add(R.drawable.k1);
        sList1.add(R.drawable.k2);
        sList1.add(R.drawable.k3);
        sList1.add(R.drawable.k4);
        sList1.add(R.drawable.k5);
        sList1.add(R.drawable.k6);
        sList1.add(R.drawable.k7);

        sList1.add(R.drawable.k9);
        sList1.add(R.drawable.k10);
        sList1.add(R.drawable.k11);
        sList1.add(R.drawable.k12);
        sList1.add(R.drawable.k3);
        sList1.add(R.drawable.k14);
        sList1.add(R.drawable.k15);
        sList1.add(R.drawable.k16);
        sList1.add(R.drawable.k17);
        sList1.add(R.drawable.k18);
        sList1.add(R.drawable.k19);
        sList1.add(R.drawable.k20);
        sList1.add(R.drawable.k21);
        sList1.add(R.drawable.k22);
        sList1.add(R.drawable.k23);
        sList1.add(R.drawable.k24);
        sList1.add(R.drawable.k25);
        sList1.add(R.drawable.k26);
        sList1.add(R.drawable.k27);
        sList1.add(R.drawable.k28);
        sList1.add(R.drawable.k29);
        sList1.add(R.drawable.k30);
        sList1.add(R.drawable.k7);


        sList1.add(R.drawable.k18);

        sList1.add(R.drawable.k10);


    }

    /**
     * Category 5, shown when the strip reports position 5.
     */
    private void callList5() {

        sList1.clear();
        sList1 = new ArrayList<>();

        sList1.add(R.drawable.l1);
        sList1.add(R.drawable.l2);
        sList1.add(R.drawable.l3);
        sList1.add(R.drawable.l4);
        sList1.add(R.drawable.l5);
        sList1.add(R.drawable.l6);
        sList1.add(R.drawable.l7);

        sList1.add(R.drawable.l9);
        sList1.add(R.drawable.l10);
        sList1.add(R.drawable.l11);
        sList1.add(R.drawable.l12);
        sList1.add(R.drawable.l13);
        sList1.add(R.drawable.l14);
        sList1.add(R.drawable.l15);
        sList1.add(R.drawable.l16);
        sList1.add(R.drawable.l17);
        sList1.add(R.drawable.l18);
        sList1.add(R.drawable.l19);
        sList1.add(R.drawable.l20);
        sList1.add(R.drawable.l21);
        sList1.add(R.drawable.l22);
        sList1.add(R.drawable.l23);
        sList1.add(R.drawable.l24);
        sList1.add(R.drawable.l25);
        sList1.add(R.drawable.l26);
        sList1.add(R.drawable.l27);
        sList1.add(R.drawable.l28);
        sList1.add(R.drawable.l29);
        sList1.add(R.drawable.l30);
        sList1.add(R.drawable.l7);
        sList1.add(R.drawable.l18);

        sList1.add(R.drawable.l10);


    }

    /**
     * Category 6, shown when the strip reports position 6.
     */
    private void callList6() {

        sList1.clear();
        sList1 = new ArrayList<>();


        sList1.add(R.drawable.m1);
        sList1.add(R.drawable.m2);
        sList1.add(R.drawable.m3);
        sList1.add(R.drawable.m4);
        sList1.add(R.drawable.m5);
        sList1.add(R.drawable.m6);
        sList1.add(R.drawable.m7);

        sList1.add(R.drawable.m9);
        sList1.add(R.drawable.m10);
        sList1.add(R.drawable.m11);
        sList1.add(R.drawable.m12);
        sList1.add(R.drawable.m13);
        sList1.add(R.drawable.m14);
        sList1.add(R.drawable.m15);
        sList1.add(R.drawable.m16);
        sList1.add(R.drawable.m17);
        sList1.add(R.drawable.m8);
        sList1.add(R.drawable.m19);
        sList1.add(R.drawable.m20);
        sList1.add(R.drawable.m21);
        sList1.add(R.drawable.m22);
        sList1.add(R.drawable.m23);
        sList1.add(R.drawable.m24);


    }

    /**
     * Category 7, shown when the strip reports position 7.
     */
    private void callList7() {

        sList1.clear();
        sList1 = new ArrayList<>();

        sList1.add(R.drawable.n1);
        sList1.add(R.drawable.n2);
        sList1.add(R.drawable.n3);
        sList1.add(R.drawable.n4);
        sList1.add(R.drawable.n5);
        sList1.add(R.drawable.n6);
        sList1.add(R.drawable.n7);

        sList1.add(R.drawable.n9);
        sList1.add(R.drawable.n10);
        sList1.add(R.drawable.n11);
        sList1.add(R.drawable.n12);
        sList1.add(R.drawable.n13);
        sList1.add(R.drawable.n14);
        sList1.add(R.drawable.n15);
        sList1.add(R.drawable.n16);
        sList1.add(R.drawable.n17);
        sList1.add(R.drawable.n18);
        sList1.add(R.drawable.n19);
        sList1.add(R.drawable.n20);
        sList1.add(R.drawable.n21);
        sList1.add(R.drawable.n22);
        sList1.add(R.drawable.n23);
        sList1.add(R.drawable.n24);
        sList1.add(R.drawable.n25);
        sList1.add(R.drawable.n26);
        sList1.add(R.drawable.n27);
        sList1.add(R.drawable.n28);
        sList1.add(R.drawable.n29);
        sList1.add(R.drawable.n30);
        sList1.add(R.drawable.n7);
        sList1.add(R.drawable.n18);

        sList1.add(R.drawable.n3);


    }

    /**
     * Category 8, shown when the strip reports position 8.
     */
    private void callList8() {


        sList1.clear();
        sList1 = new ArrayList<>();


        sList1.add(R.drawable.o1);
        sList1.add(R.drawable.o2);
        sList1.add(R.drawable.o31);
        sList1.add(R.drawable.o4);
        sList1.add(R.drawable.o5);
        sList1.add(R.drawable.o6);
        sList1.add(R.drawable.o7);

        sList1.add(R.drawable.o9);
        sList1.add(R.drawable.o10);
        sList1.add(R.drawable.o11);
        sList1.add(R.drawable.o12);
        sList1.add(R.drawable.o13);
        sList1.add(R.drawable.o14);
        sList1.add(R.drawable.o1);
        sList1.add(R.drawable.o16);
        sList1.add(R.drawable.o17);
        sList1.add(R.drawable.o18);
        sList1.add(R.drawable.o19);
        sList1.add(R.drawable.o20);
        sList1.add(R.drawable.o21);
        sList1.add(R.drawable.o22);
        sList1.add(R.drawable.o23);
        sList1.add(R.drawable.o24);
        sList1.add(R.drawable.o25);
        sList1.add(R.drawable.o26);
        sList1.add(R.drawable.o27);
        sList1.add(R.drawable.o28);
        sList1.add(R.drawable.o29);
        sList1.add(R.drawable.o30);

        sList1.add(R.drawable.o7);

        sList1.add(R.drawable.o18);

        sList1.add(R.drawable.o30);


    }

    /**
     * Stores the color before painting, so the next llcolor dialog opens on it.
     */
    private void changeBackgroundColor(int color) {
        currentBackgroundColor = color;
        save_layout.setBackgroundColor(currentBackgroundColor);
    }

    /**
     * Renders v and its children, in their drawing order, into a new ARGB_8888 bitmap of v's
     * current size. Bitmap.createBitmap throws if the view has not been laid out and has zero
     * width or height.
     */
    private Bitmap getMainFrameBitmap(View v) {
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        v.draw(c);
        return bitmap;
    }

    /**
     * Order matters: the bitmap is captured, then written, and the static fields are set before
     * ShareActivity starts and reads them. The ad is shown last, only if one has loaded. A failed
     * write shows a toast and opens no share screen.
     */
    private void Create_save_image() {
        // The ic_save branch calls removeBorder first, so stickers are out of edit mode and text
        // controls are hidden when this capture is taken.
        finalEditedBitmapImage = getMainFrameBitmap(save_layout);
        if (!saveImage(finalEditedBitmapImage)) {
            Toast.makeText(this, "Image not saved", Toast.LENGTH_SHORT).show();
            return;
        }
        // Request code 11 is the one onActivityResult checks.
        startActivityForResult(new Intent(this, ShareActivity.class), 11);
        showAdmobInterstitial();
    }


    /**
     * Handles the main toolbar. Every click first clears selections and hides the sticker panel,
     * so lllogo reopens the panel right after this reset.
     */
    @Override
    public void onClick(View v) {
        touchBorderHandler.removeBorder();
        ll1.setVisibility(View.GONE);
        hlv_sticker.setVisibility(View.GONE);
        switch (v.getId()) {
            case R.id.ic_back:
                // Leaves without saving. No result is set, so the caller gets the default canceled
                // result.
                finish();

                break;

            case R.id.ic_save:
                // The save button has two roles. With no text selected it saves the image.
                // Otherwise it acts as done for the text tools and runs the same reset as a canvas
                // tap.
                if (!flagForTextNew) {
                    touchBorderHandler.removeBorder();
                    Create_save_image();
                } else {
                    LinearLayout ll = (LinearLayout) findViewById(R.id.ll_bottom_main);
                    ll.setVisibility(View.VISIBLE);
                    removeBorderText();
                    touchBorderHandler.removeBorder();
                    flagForTextNew = false;
                    iv_save.setImageResource(R.drawable.ic_save);
                    colorPicker.setVisibility(View.GONE);
                    hlv_font.setVisibility(View.GONE);
                    gv_font2.setVisibility(View.GONE);
                    ll_dialog1.setVisibility(View.GONE);
                    ll_drwr.setVisibility(View.GONE);
                    if (textBarsHidden && id != textBarsId) {
                    } else {
                        textBarsHidden = true;
                        ll_bottom.setVisibility(View.GONE);
                        colorPicker.setVisibility(View.GONE);
                        ll_bottom2.setVisibility(View.GONE);
                    }
                }
                break;

            case R.id.lllogo:
                // Shows the category strip and grid again, which a grid pick and this handler's
                // opening reset hide.
                ll1.setVisibility(View.VISIBLE);
                hlv_sticker.setVisibility(View.VISIBLE);

                break;

            case R.id.lltext:
                selectText();
                break;

            case R.id.llcolor:
                // Opens the canvas background picker on the current background color. Only the
                // positive button changes save_layout, and cancel leaves it as it was.
                ColorPickerDialogBuilder
                        .with(this)
                        .initialColor(currentBackgroundColor)
                        .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                        .density(12)
                        .setOnColorSelectedListener(new OnColorSelectedListener() {
                            @Override
                            public void onColorSelected(int selectedColor) {

                            }
                        })
                        .setOnColorSelectedListener(new OnColorSelectedListener() {
                            @Override
                            public void onColorSelected(int selectedColor) {
                            }
                        })
                        .setPositiveButton("ok", new ColorPickerClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                // Stores and applies the picked color through
                                // changeBackgroundColor, so currentBackgroundColor stays in step
                                // with the canvas.
                                changeBackgroundColor(selectedColor);
                                if (allColors != null) {
                                    StringBuilder sb = null;
                                    for (Integer color : allColors) {
                                        if (color == null)
                                            continue;
                                        if (sb == null)
                                            sb = new StringBuilder("Color List:");
                                        sb.append("\r\n#" + Integer.toHexString(color).toUpperCase());
                                        save_layout.setBackgroundColor(selectedColor);
                                    }
                                }

                            }
                        })
                        .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .build()
                        .show();
                break;
        }
    }

    /**
     * Keeps at most one sticker in edit mode by switching off the previous one before switching on
     * the new one. The null check covers the first call, from setFirstSticker, when no sticker is
     * selected yet.
     */
    private void setCurrentEdit(StickerView stickerView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        mCurrentView = stickerView;
        mCurrentView.setInEdit(true);
    }


    /**
     * Sticker currently in edit mode. It is set by setCurrentEdit and onEdit, and removeBorder
     * switches it off without clearing the field.
     */
    private StickerView mCurrentView;

    /**
     * Sets up the text toolbar once: icons, palette and font data, the reusable dialog and one
     * listener per text tool. The listeners read id, tempText and the flags at click time, not
     * values captured here.
     */
    private void addText() {
        final RelativeLayout textTools = (RelativeLayout) findViewById(R.id.hello);
        textTools.setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.iv_add_text)).setImageResource(R.mipmap.ic_add_text2);
        ((ImageView) findViewById(R.id.iv_edit)).setImageResource(R.mipmap.ic_edit);
        ((ImageView) findViewById(R.id.iv_flip_vert)).setImageResource(R.mipmap.ic_flip_vert);
        ((ImageView) findViewById(R.id.iv_flip_hori)).setImageResource(R.mipmap.ic_flip_hori);
        ((ImageView) findViewById(R.id.iv_front)).setImageResource(R.mipmap.ic_flip_to_front);
        ((ImageView) findViewById(R.id.btndelete)).setImageResource(R.mipmap.ic_delete);
        ((ImageView) findViewById(R.id.iv_font)).setImageResource(R.mipmap.ic_font_new);
        ((ImageView) findViewById(R.id.iv_text_color)).setImageResource(R.mipmap.format_color_fill);
        // Palette order is an icon entry at 0, then the integer color resources. A tap applies the
        // tapped model's getTextColor value.
        colorModels = new ArrayList<>();
        colorModels.add(new ColorModel(ContextCompat.getDrawable(getApplicationContext(), R.mipmap.ic_add_text2), getResources().getInteger(R.integer.trans)));
        colorModels.add(new ColorModel(getResources().getInteger(R.integer.c3), getResources().getInteger(R.integer.c3)));
        colorModels.add(new ColorModel(getResources().getInteger(R.integer.c1), getResources().getInteger(R.integer.c1)));
        colorModels.add(new ColorModel(getResources().getInteger(R.integer.c2), getResources().getInteger(R.integer.c2)));
        colorModels.add(new ColorModel(getResources().getInteger(R.integer.c4), getResources().getInteger(R.integer.c4)));
        colorModels.add(new ColorModel(getResources().getInteger(R.integer.c5), getResources().getInteger(R.integer.c5)));
        colorModels.add(new ColorModel(getResources().getInteger(R.integer.c6), getResources().getInteger(R.integer.c6)));
        colorModels.add(new ColorModel(getResources().getInteger(R.integer.c7), getResources().getInteger(R.integer.c7)));
        colorModels.add(new ColorModel(getResources().getInteger(R.integer.c8), getResources().getInteger(R.integer.c8)));
        colorModels.add(new ColorModel(getResources().getInteger(R.integer.c9), getResources().getInteger(R.integer.c9)));
        colorModels.add(new ColorModel(getResources().getInteger(R.integer.c10), getResources().getInteger(R.integer.c10)));
        colorModels.add(new ColorModel(getResources().getInteger(R.integer.c11), getResources().getInteger(R.integer.c11)));
        colorModels.add(new ColorModel(getResources().getInteger(R.integer.c12), getResources().getInteger(R.integer.c12)));
        colorModels.add(new ColorModel(getResources().getInteger(R.integer.c13), getResources().getInteger(R.integer.c13)));
        colorModels.add(new ColorModel(getResources().getInteger(R.integer.c14), getResources().getInteger(R.integer.c14)));
        colorModels.add(new ColorModel(getResources().getInteger(R.integer.c15), getResources().getInteger(R.integer.c15)));
        colorModels.add(new ColorModel(getResources().getInteger(R.integer.c16), getResources().getInteger(R.integer.c16)));


        // Names shown by the font adapters, passed together with fontFileNames.
        fontNames = new ArrayList<>();
        fontNames.add("AbrahamLincoln");
        fontNames.add("Airship 27-Regular");
        fontNames.add("Arvil_Sans");
        fontNames.add("Bender-Inline");
        fontNames.add("BLANCH_CONDENSED");
        fontNames.add("cubano-regular-webfont");
        fontNames.add("Franchise-Bold");
        fontNames.add("GearedSlab");
        fontNames.add("governor");
        fontNames.add("Haymaker");
        fontNames.add("Liberator");
        fontNames.add("MavenProLight-200");
        fontNames.add("mensch");
        fontNames.add("Muncie");
        fontNames.add("Sullivan-Regular");
        fontNames.add("Tommaso");
        fontNames.add("ValenciaRegular");
        fontNames.add("vevey");


        // Built here and reused by every openTextDialog call, so its views are found once for the
        // align button, ll_dialog1 and the size bar.
        textDialog = new Dialog(this);
        textDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        textDialog.setContentView(R.layout.dialog);
        // A transparent window shows only the dialog layout's own background.
        textDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The align button lives in the dialog and changes only the EditText's gravity.
        // ll_done_Click copies that gravity to the text view on commit.
        iv_align = (ImageView) textDialog.findViewById(R.id.iv_align);
        iv_align.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap moves one step through 0, 1, 2 and back to 0, updating both the icon
                // and the gravity. For example, from 2 the next tap falls to the last branch and
                // sets left.
                if (flagForAlign == 0) {
                    flagForAlign = 1;
                    iv_align.setImageResource(R.mipmap.ic_align_center);
                    edittext.setGravity(Gravity.CENTER);
                } else if (flagForAlign == 1) {
                    flagForAlign = 2;
                    iv_align.setImageResource(R.mipmap.ic_align_right);
                    edittext.setGravity(Gravity.RIGHT);
                } else {
                    flagForAlign = 0;
                    iv_align.setImageResource(R.mipmap.ic_align_left);
                    edittext.setGravity(Gravity.LEFT);
                }
            }
        });
        // The text bars and font panels belong to the activity layout, while ll_dialog1 and the
        // size bar are found in textDialog.
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        ll_bottom2 = (LinearLayout) findViewById(R.id.ll_bottom2);
        colorPicker = (HorizontalListView) findViewById(R.id.text_picker);
        hlv_font = (HorizontalListView) findViewById(R.id.hlv_font);
        gv_font2 = (GridView) findViewById(R.id.gv_font2);
        ll_drwr = (LinearLayout) findViewById(R.id.ll_drwr);
        tv_text = (TextView) findViewById(R.id.tv_text);


        ll_dialog1 = (LinearLayout) textDialog.findViewById(R.id.dialog1);
        seek_text_size = (SeekBar) textDialog.findViewById(R.id.seek_text_size);
        // Starts at 30, the same size openTextDialog gives the EditText.
        seek_text_size.setProgress(30);
        seek_text_size.setMax(100);
        seek_text_size.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {


            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Sizes go to setTextSize(float), which uses scaled pixels. For example, progress 5
            // becomes 16 and 40 stays 40, so the preview never goes below 16.
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                if (progress <= 15) {
                    progress = 16;
                }
                edittext.setTextSize(progress);
            }
        });
        colorAdapter = new ColorAdapter(ImageEditingActivity.this, colorModels);
        colorPicker.setAdapter(colorAdapter);
        // Palette tap handler. It applies a swatch to a text's color or background and opens a
        // wheel picker when the same swatch is tapped twice.
        colorPicker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The adapter's highlight follows every tap, including the repeat tap that opens
                // the picker.
                colorAdapter.setSelectedPosition(position);
                colorAdapter.notifyDataSetChanged();
                // For example, with text mode on, tapping position 3 applies it, sets
                // flagForColorPicker1 and stores 3. Tapping 3 again takes this branch and opens
                // the picker. Tapping 5 instead fails the position test and applies 5.
                if ((flagForColorPicker1 || flagForColorPicker2) && position == selectedColorPosition) {
                    if (flagforText && position == selectedColorPosition) {
                        ColorPickerDialogBuilder
                                .with(ImageEditingActivity.this)
                                .setTitle("Choose color")
                                .initialColor(selectedTextColor)
                                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                                .density(12)
                                .setOnColorSelectedListener(new OnColorSelectedListener() {
                                    @Override
                                    public void onColorSelected(int selectedColor) {
                                    }
                                })

                                .setPositiveButton("ok", new ColorPickerClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                        // The wheel color goes to tempText only, and
                                        // selectedTextColor keeps the last swatch value.
                                        tempText.setTextColor(selectedColor);
                                    }
                                })
                                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                })
                                .build()
                                .show();
                        // Cleared so the next tap on the same position applies the swatch again
                        // instead of reopening the picker.
                        flagForColorPicker1 = false;
                    } else if (flagForBG && position == selectedColorPosition) {
                        ColorPickerDialogBuilder
                                .with(ImageEditingActivity.this)
                                .setTitle("Choose color")
                                .initialColor(selectedTextColor)
                                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                                .density(12)
                                .setOnColorSelectedListener(new OnColorSelectedListener() {
                                    @Override
                                    public void onColorSelected(int selectedColor) {
                                    }
                                })

                                .setPositiveButton("ok", new ColorPickerClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                                        // Colors the background of the view whose id is current
                                        // when OK is pressed, which may differ from the view
                                        // selected when the picker opened.
                                        save_layout.findViewById(id).setBackgroundColor(selectedColor);
                                    }
                                })
                                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                })
                                .build()
                                .show();
                        flagForColorPicker2 = false;
                    }
                } else if (flagforText) {
                    // First tap in text mode applies the swatch through tempText, then records the
                    // position so a repeat tap can open the wheel picker.
                    selectedTextColor = colorModels.get(position).getTextColor();
                    tempText.setTextColor(selectedTextColor);
                    flagForColorPicker1 = true;
                    selectedColorPosition = position;
                } else if (flagForBG) {
                    selectedTextColor = colorModels.get(position).getTextColor();
                    // Background mode acts on save_layout.findViewById(id), so it follows the
                    // current id rather than tempText.
                    save_layout.findViewById(id).setBackgroundColor(selectedTextColor);
                    flagForColorPicker2 = true;
                    selectedColorPosition = position;
                }
            }
        });

        // Both font lists share fontFileNames and fontNames, so a position means the same font in
        // the strip and in the grid.
        fontAdapter1 = new FontAdapter1(ImageEditingActivity.this, fontFileNames, fontNames);
        hlv_font.setAdapter(fontAdapter1);
        hlv_font.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                fontAdapter1.setSelectedPosition(i);
                fontAdapter1.notifyDataSetChanged();
                // A new Typeface is created from the asset on every tap and applied to tempText
                // only.
                type = Typeface.createFromAsset(getAssets(), fontFileNames[i]);
                tempText.setTypeface(type);

            }
        });

        fontAdapter2 = new FontAdapter2(ImageEditingActivity.this, fontFileNames, fontNames);
        gv_font2.setAdapter(fontAdapter2);
        gv_font2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                fontAdapter2.setSelectedPosition(i);
                fontAdapter2.notifyDataSetChanged();
                type = Typeface.createFromAsset(getAssets(), fontFileNames[i]);
                tempText.setTypeface(type);
                // Marks the grid as collapsed, so the next ll_drwr tap expands it.
                flagForDrwr = false;
                gv_font2.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_in));
                ll_drwr.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_in));

                // The grid is hidden 300 ms later instead of at once, so the push_up_in animation
                // started above can run while it is still visible.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        gv_font2.setVisibility(View.GONE);
                    }
                }, 300);
            }
        });
        // Drawer handle for the font grid. Whatever panel was open is closed, the drawer and font
        // strip are shown, and the grid then expands or collapses. For example, a first tap with
        // flagForDrwr true collapses the grid and sets false, and the next tap expands it and sets
        // true.
        ll_drwr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                colorPicker.setVisibility(View.GONE);
                hlv_font.setVisibility(View.GONE);
                gv_font2.setVisibility(View.GONE);
                ll_dialog1.setVisibility(View.GONE);
                ll_drwr.setVisibility(View.VISIBLE);
                hlv_font.setVisibility(View.VISIBLE);

                if (flagForDrwr) {
                    flagForDrwr = false;
                    gv_font2.setVisibility(View.VISIBLE);
                    gv_font2.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_in));
                    ll_drwr.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_in));

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            gv_font2.setVisibility(View.GONE);
                        }
                    }, 300);


                } else {
                    flagForDrwr = true;
                    gv_font2.setVisibility(View.VISIBLE);
                    gv_font2.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_out));
                    ll_drwr.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_out));


                }

            }
        });


        // Opens the font tools for the selected text: the bar switches to the font tags, and the
        // strip, grid and drawer slide in.
        findViewById(R.id.iv_font).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorPicker.setVisibility(View.GONE);
                ll_dialog1.setVisibility(View.GONE);
                animationBottomBar("fontclose", "fontdone", "Font");
                fontAdapter1.notifyDataSetChanged();
                fontAdapter2.notifyDataSetChanged();
                // Reads the model at the current id, so a text must have been created or selected
                // first.
                selectedText = textModels.get(id).getText();
                hlv_font.setVisibility(View.VISIBLE);
                gv_font2.setVisibility(View.VISIBLE);
                ll_drwr.setVisibility(View.VISIBLE);
                hlv_font.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_out));
                gv_font2.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_out));
                ll_drwr.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_out));
            }
        });


        // Deletes the selected text and returns to the main bar, using the same bar rule as the
        // canvas tap.
        findViewById(R.id.btndelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View view = save_layout.findViewById(id);
                colorPicker.setVisibility(View.GONE);
                hlv_font.setVisibility(View.GONE);
                gv_font2.setVisibility(View.GONE);
                ll_drwr.setVisibility(View.GONE);
                // Only the view is removed. Its model stays in textModels, so the remaining ids
                // still equal their indices.
                save_layout.removeView(view);
                removeBorderText();
                if (textBarsHidden && id != textBarsId) {
                } else {
                    textBarsHidden = true;
                    ll_bottom.setVisibility(View.GONE);
                    colorPicker.setVisibility(View.GONE);
                    ll_bottom2.setVisibility(View.GONE);
                }
                ll_dialog1.setVisibility(View.GONE);
                flagForTextNew = false;
                iv_save.setImageResource(R.drawable.ic_save);
                LinearLayout ll = (LinearLayout) findViewById(R.id.ll_bottom_main);
                ll.setVisibility(View.VISIBLE);


            }
        });


        // With flagForEdit false, the next commit takes the create path in ll_done_Click.
        findViewById(R.id.iv_add_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorPicker.setVisibility(View.GONE);
                hlv_font.setVisibility(View.GONE);
                gv_font2.setVisibility(View.GONE);
                ll_dialog1.setVisibility(View.GONE);
                ll_drwr.setVisibility(View.GONE);
                flagForEdit = false;

                openTextDialog("");
            }
        });


        // Text color tool. It selects text mode for the palette and points tempText at the
        // selected text before showing the swatches.
        findViewById(R.id.iv_text_color).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorPicker.setVisibility(View.GONE);
                hlv_font.setVisibility(View.GONE);
                gv_font2.setVisibility(View.GONE);
                ll_dialog1.setVisibility(View.GONE);
                ll_drwr.setVisibility(View.GONE);
                colorAdapter.notifyDataSetChanged();
                animationBottomBar("Colorclose", "Colordone", "Color");

                flagforText = true;
                flagForBG = false;
                tempText = textModels.get(id).getStickerTextView();

                colorPicker.setVisibility(View.VISIBLE);
                colorPicker.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_out));

            }
        });

        // Background tool. tempText is not changed here, because this mode colors
        // save_layout.findViewById(id) instead.
        findViewById(R.id.iv_text_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorPicker.setVisibility(View.GONE);
                hlv_font.setVisibility(View.GONE);
                gv_font2.setVisibility(View.GONE);
                ll_dialog1.setVisibility(View.GONE);
                ll_drwr.setVisibility(View.GONE);
                colorAdapter.notifyDataSetChanged();
                animationBottomBar("BgColorclose", "BgColordone", "Bg Color");

                flagForBG = true;
                flagforText = false;
                colorPicker.setVisibility(View.VISIBLE);
                colorPicker.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_out));

            }
        });

        // bringToFront moves the text view to the end of save_layout's children. It then draws
        // above the others on screen and in the captured bitmap. mStickers is not changed.
        findViewById(R.id.iv_front).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View view = save_layout.findViewById(id);
                colorPicker.setVisibility(View.GONE);
                hlv_font.setVisibility(View.GONE);
                gv_font2.setVisibility(View.GONE);
                ll_dialog1.setVisibility(View.GONE);
                ll_drwr.setVisibility(View.GONE);
                view.bringToFront();
            }
        });

        // Negates scaleY, so each tap mirrors the selected text top to bottom, 1 to -1 and back.
        // The state is kept on the view itself.
        findViewById(R.id.iv_flip_hori).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View view = save_layout.findViewById(id);
                colorPicker.setVisibility(View.GONE);
                hlv_font.setVisibility(View.GONE);
                gv_font2.setVisibility(View.GONE);
                ll_dialog1.setVisibility(View.GONE);
                ll_drwr.setVisibility(View.GONE);
                view.setScaleY(-view.getScaleY());

            }
        });

        // Mirrors left to right by setting scaleX to a fixed -1 or 1, chosen by the shared
        // flagForFlipText rather than by the view's current scale.
        findViewById(R.id.iv_flip_vert).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View view = save_layout.findViewById(id);
                colorPicker.setVisibility(View.GONE);
                hlv_font.setVisibility(View.GONE);
                gv_font2.setVisibility(View.GONE);
                ll_dialog1.setVisibility(View.GONE);
                ll_drwr.setVisibility(View.GONE);
                if (flagForFlipText) {
                    flagForFlipText = false;
                    view.setScaleX(-1);
                } else {
                    flagForFlipText = true;
                    view.setScaleX(1);
                }
            }
        });


        // Edit mode makes the next commit rewrite the model at id, and the dialog opens with the
        // selected text.
        findViewById(R.id.iv_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorPicker.setVisibility(View.GONE);
                hlv_font.setVisibility(View.GONE);
                gv_font2.setVisibility(View.GONE);
                ll_dialog1.setVisibility(View.GONE);
                ll_drwr.setVisibility(View.GONE);
                flagForEdit = true;
                openTextDialog(selectedText);
            }
        });

        // The bar's done button. The open panels close first, then ll_done_Click decides from
        // pendingAction what done means.
        findViewById(R.id.ll_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorPicker.setVisibility(View.GONE);
                hlv_font.setVisibility(View.GONE);
                gv_font2.setVisibility(View.GONE);
                ll_drwr.setVisibility(View.GONE);
                ll_done_Click();
            }
        });

        // The bar's close button, dispatched on bottomBarCloseTag. Only the text dialog tag needs
        // extra steps: it clears edit mode and hides ll_dialog1. Font, color and background tags
        // just reset the bar to its Text title.
        findViewById(R.id.ll_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorPicker.setVisibility(View.GONE);
                hlv_font.setVisibility(View.GONE);
                gv_font2.setVisibility(View.GONE);
                ll_drwr.setVisibility(View.GONE);
                // The tags contain only letters, so String.matches works as an exact equality test
                // here.
                if (bottomBarCloseTag.matches("textDialogclose")) {
                    flagForEdit = false;
                    animationBottomBar("", "", "Text");
                    ll_dialog1.setVisibility(View.GONE);
                    ll_dialog1.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_in));
                } else if (bottomBarCloseTag.matches("fontclose")) {
                    animationBottomBar("", "", "Text");
                } else {
                    animationBottomBar("", "", "Text");
                }
            }
        });


    }


    /**
     * y is stored as the close tag, n as the done action and name as the title. An empty y hides
     * both the close and done icons.
     */
    private void animationBottomBar(String y, String n, String name) {
        bottomBarCloseTag = y;
        pendingAction = n;
        bottomBarTitle = name;
        tv_text.setText(bottomBarTitle);
        tv_text.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_out));
        // matches("") is true only for an empty tag, which every reset call passes.
        if (bottomBarCloseTag.matches("")) {
            findViewById(R.id.iv_close).setVisibility(View.INVISIBLE);
            findViewById(R.id.iv_done).setVisibility(View.INVISIBLE);
        } else {
            findViewById(R.id.iv_close).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_done).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Commits the dialog text when pendingAction is textdialogdone, either by rewriting the
     * selected text (edit) or by creating a new one. For any other action it only resets the bar.
     */
    private void ll_done_Click() {
        if (pendingAction.matches("textdialogdone")) {
            // An empty text shows a toast and leaves the dialog and all state untouched.
            if (edittext.getText().toString().equals(""))
                Toast.makeText(this, "add text first", Toast.LENGTH_SHORT).show();
            else {
                animationBottomBar("", "", "Text");
                // Committed text counts as selected, so the save button switches to its done role.
                flagForTextNew = true;
                iv_save.setImageResource(R.mipmap.ic_done_text);
                textDialog.dismiss();
                touchBorderHandler.removeBorder();
                ll_dialog1.setVisibility(View.GONE);
                ll_dialog1.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_in));
                String sText = edittext.getText().toString();

                // Edit path rewrites the selected text in place; create path builds a new view and
                // model.
                if (flagForEdit) {
                    flagForEdit = false;
                    // The edit path reuses the existing view, so its id, position in save_layout
                    // and touch listener stay as they were.
                    currentText = textModels.get(id).getStickerTextView();
                    // The text view takes the EditText's measured size at the moment of commit.
                    currentText.setLayoutParams(new FrameLayout.LayoutParams(edittext.getWidth(), edittext.getHeight(), Gravity.CENTER));
                    currentText.setText(sText);
                    currentText.setGravity(edittext.getGravity());

                    // The bar is moved to 16 as well, so it agrees with the size given to
                    // setTextSize below.
                    if (seek_text_size.getProgress() <= 15) {
                        seek_text_size.setProgress(16);
                    }
                    currentText.setTextSize(seek_text_size.getProgress());
                    // Both paths reset the color to white, so an edit drops any palette color set
                    // before.
                    currentText.setTextColor(Color.WHITE);
                    ll_bottom.setVisibility(View.VISIBLE);
                    ll_bottom2.setVisibility(View.VISIBLE);
                    ll_bottom.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_out));
                    ll_bottom2.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_out));

                    // set replaces the model at the same index, keeping the list size and the
                    // id-to-index match.
                    textModels.set(id, new TextModel(id, currentText, sText));
                    selectedText = textModels.get(id).getText();
                    tempText = textModels.get(id).getStickerTextView();

                } else {

                    removeBorderText();
                    // The new view uses the application context and the shared
                    // stickerTouchListener, so touches on any text run the same selection steps.
                    currentText = new StickerTextView(getApplicationContext(), stickerTouchListener);
                    currentText.setLayoutParams(new FrameLayout.LayoutParams(edittext.getWidth(), edittext.getHeight(), Gravity.CENTER));
                    currentText.setText(sText);
                    currentText.setGravity(edittext.getGravity());
                    if (seek_text_size.getProgress() <= 15) {
                        seek_text_size.setProgress(16);
                    }
                    currentText.setTextSize(seek_text_size.getProgress());
                    currentText.setTextColor(Color.WHITE);
                    // The view id and the list index both come from nextTextId. That is what lets
                    // findViewById(id) and textModels.get(id) reach the same text.
                    currentText.setId(nextTextId);
                    id = nextTextId;
                    // The text bars are shown below for this text.
                    textBarsHidden = false;
                    textBarsId = id;
                    save_layout.addView(currentText);
                    ll_bottom.setVisibility(View.VISIBLE);
                    ll_bottom2.setVisibility(View.VISIBLE);
                    ll_bottom.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_in));
                    ll_bottom2.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_in));
                    currentText.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out));
                    // Appended at index nextTextId, since every earlier id already has one model.
                    textModels.add(new TextModel(nextTextId, currentText, sText));
                    selectedText = textModels.get(id).getText();
                    tempText = textModels.get(id).getStickerTextView();
                    // Incremented last, after the id and the model have both used the current
                    // value.
                    nextTextId++;
                }
                // Set in both paths, replacing any earlier listener. A click makes that view the
                // selection by reading its own id, and then refreshes selectedText and tempText
                // from the model.
                currentText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ll_bottom.setVisibility(View.VISIBLE);
                        ll_bottom.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_out));
                        id = view.getId();
                        selectedText = textModels.get(id).getText();
                        tempText = textModels.get(id).getStickerTextView();
                    }
                });
            }
        } else if (pendingAction.matches("fontdone")) {
            animationBottomBar("", "", "Text");
        } else {
            animationBottomBar("", "", "Text");
        }
    }

    /**
     * Text view being committed in ll_done_Click, then kept as the last one committed.
     */
    StickerTextView currentText;

    /**
     * Runs when any text view is touched. It resets other selections, switches the save button to
     * done, hides the main bar and shows the text bars for the current id.
     */
    StickerView2.OnTouchSticker stickerTouchListener = new StickerView2.OnTouchSticker() {
        @Override
        public void onTouchedSticker() {
            // Any exception thrown in this block is caught and dropped, so the steps after the
            // failing call do not run.
            try {
                touchBorderHandler.removeBorder();
                flagForTextNew = true;
                iv_save.setImageResource(R.mipmap.ic_done_text);
                selectedText = textModels.get(id).getText();
                tempText = textModels.get(id).getStickerTextView();

                LinearLayout ll = (LinearLayout) findViewById(R.id.ll_bottom_main);
                ll.setVisibility(View.GONE);
                // removeBorder above may already have hidden the bars. For example, with bars up
                // for id 2 and id 2 current, removeBorder sets textBarsHidden to true. This test
                // then fails, and the bars are shown again with their animation.
                if (!textBarsHidden && id == textBarsId) {
                } else {
                    textBarsHidden = false;
                    textBarsId = id;
                    ll_bottom2.setVisibility(View.VISIBLE);
                    ll_bottom.setVisibility(View.VISIBLE);
                    ll_bottom.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_out));
                    ll_bottom2.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_out));
                }
                removeBorderText();
            } catch (Exception e) {
            }
        }
    };

    /**
     * Common reset: ends sticker edit mode, hides text controls and closes every text panel. The
     * bars are hidden under the same textBarsHidden and textBarsId rule as the canvas tap.
     */
    OnTouch touchBorderHandler = new OnTouch() {
        // Sticker edit mode is switched off without clearing mCurrentView, so the next
        // setCurrentEdit still deselects it.
        @Override
        public void removeBorder() {
            if (mCurrentView != null) {
                mCurrentView.setInEdit(false);
            }
            removeBorderText();
            colorPicker.setVisibility(View.GONE);
            hlv_font.setVisibility(View.GONE);
            gv_font2.setVisibility(View.GONE);
            ll_dialog1.setVisibility(View.GONE);
            ll_drwr.setVisibility(View.GONE);
            if (textBarsHidden && id != textBarsId) {
            } else {
                textBarsHidden = true;
                ll_bottom.setVisibility(View.GONE);
                colorPicker.setVisibility(View.GONE);
                ll_bottom2.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Hides the control items on every text. Deleted texts keep their models, but findViewById
     * returns null for them and null fails the instanceof test, so they are skipped.
     */
    private void removeBorderText() {
        for (int i = 0; i < textModels.size(); i++) {
            View v = save_layout.findViewById(textModels.get(i).getId());
            if (v instanceof StickerTextView) {

                StickerTextView s = (StickerTextView) v;
                s.setControlItemsHidden(true);
            }
        }
    }


    /**
     * mInterstitialAdMob must already exist; createAdmobFullAd creates it.
     */
    private void loadAdmobAd() {
        // The request is built without options. Whether an ad is ready is checked later with
        // isLoaded in showAdmobInterstitial.
        AdRequest adRequestAdmob = new AdRequest.Builder().build();
        mInterstitialAdMob.loadAd(adRequestAdmob);
    }

    /**
     * Creates the interstitial with the ad unit id from resources and a listener. The listener
     * reloads the ad after each close, so a later save can show another one.
     */
    private void createAdmobFullAd() {
        mInterstitialAdMob = new InterstitialAd(this);
        mInterstitialAdMob.setAdUnitId(getString(R.string.interstitial_full_screen));
        mInterstitialAdMob.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
                loadAdmobAd();
            }
        });
    }

    /**
     * Shows the ad only if it has loaded. Otherwise nothing happens and the save flow is
     * unaffected.
     */
    private void showAdmobInterstitial() {
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }


    /**
     * Opens the full-screen text dialog prefilled with chrseq. The size bar and EditText go back
     * to 30 and center, the bar is switched to the dialog tags, and the dialog's own close and
     * done buttons are wired again.
     */
    private void openTextDialog(CharSequence chrseq) {
        ll_dialog1.setVisibility(View.VISIBLE);
        ll_dialog1.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_out));

        // Resetting the bar here changes the EditText size through the listener only when the
        // progress differs from 30.
        seek_text_size.setProgress(30);
        // setOnClickListener replaces the earlier listener, so repeated opens leave exactly one
        // handler per button.
        ll_closedialog = (LinearLayout) textDialog.findViewById(R.id.ll_closedialog);
        ll_closedialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In edit mode the main bar stays hidden because the text tools are still in use.
                // For a new text the main bar comes back.
                if (flagForEdit) {
                    LinearLayout ll = (LinearLayout) findViewById(R.id.ll_bottom_main);
                    ll.setVisibility(View.GONE);
                } else {
                    LinearLayout ll = (LinearLayout) findViewById(R.id.ll_bottom_main);
                    ll.setVisibility(View.VISIBLE);
                }
                textDialog.dismiss();
            }
        });
        ll_donedialog = (LinearLayout) textDialog.findViewById(R.id.ll_donedialog);
        ll_donedialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_done_Click();
            }
        });


        // From here on, ll_close and ll_done_Click treat their buttons as closing or committing
        // this dialog.
        animationBottomBar("textDialogclose", "textdialogdone", "Text");

        edittext = (EditText) textDialog.findViewById(R.id.edittext);
        edittext.setTextSize(30);
        edittext.requestFocus();
        edittext.setGravity(Gravity.CENTER);
        edittext.setText(chrseq);
        // Puts the cursor after the prefilled text.
        edittext.setSelection(edittext.getText().length());
        edittext.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean val = false;
                // Only ACTION_DOWN is handled, so each Enter or Back press acts once and not again
                // on key release.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    // Enter confirms the text
                    ll_done_Click();
                    val = true;
                } else if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_BACK)) {
                    // Returning true marks Back as handled after the main bar is restored.
                    LinearLayout ll = (LinearLayout) findViewById(R.id.ll_bottom_main);
                    ll.setVisibility(View.VISIBLE);
                    val = true;
                }
                return val;
            }
        });


        textDialog.show();
        // copyFrom keeps the window's other attributes, and only width and height are replaced.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = textDialog.getWindow();
        lp.copyFrom(window.getAttributes());
        // Make the dialog fill the whole screen
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        tv_text.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.push_up_out));
        // Requests a redraw of the canvas after the dialog opens.
        save_layout.invalidate();
    }

    /**
     * Closes this screen in a chain after ShareActivity returns OK, and passes OK on to this
     * activity's caller. Any other result keeps the editor open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 11) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Writes b as a JPEG named after the current time into the edit folder on external storage and
     * records the path in urlForShareImage. It returns compress's result, or false if any step
     * throws.
     */
    private boolean saveImage(Bitmap b) {
        File sdCard = Environment.getExternalStorageDirectory();
        File dir = new File(sdCard.getAbsolutePath() + "/" + Utility.Edit_Folder_name);
        // The return value is ignored, and mkdirs also returns false when the folder already
        // exists. A real failure shows up when the stream below is opened.
        dir.mkdirs();
        // The yyyyMMdd_HHmmss pattern has one-second resolution, so two saves within the same
        // second get the same title and the second overwrites the first.
        SimpleDateFormat s = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String title = s.format(new Date()) + ".jpeg";
        File file = new File(dir, title);
        // fnl feeds the log; urlForShareImage is the plain path ShareActivity reads.
        String fnl = "file://" + sdCard.getAbsolutePath() + "/" + Utility.Edit_Folder_name + title;
        urlForShareImage = sdCard.getAbsolutePath() + "/" + Utility.Edit_Folder_name + title;
        Log.d("cache uri=", fnl);
        FileOutputStream out = null;
        try {
            // Opening the stream creates the file, or truncates it if it already exists.
            out = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting. The boolean becomes the method's result
            // once the stream is flushed and closed.
            boolean written = b.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            // Asks the media scanner to index the new file. This broadcast is sent whenever the
            // write steps above did not throw.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            return written;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // The close in finally covers the path where compress or flush throws before the close
            // above, and its own errors are ignored.
            try {
                if (out != null) out.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Toolbar entry for a new text. It hides the main bar and font and color panels, forces create
     * mode and opens an empty dialog, just like iv_add_text.
     */
    private void selectText() {
        LinearLayout ll = (LinearLayout) findViewById(R.id.ll_bottom_main);
        ll.setVisibility(View.GONE);
        colorPicker.setVisibility(View.GONE);
        hlv_font.setVisibility(View.GONE);
        gv_font2.setVisibility(View.GONE);
        ll_drwr.setVisibility(View.GONE);
        flagForEdit = false;
        openTextDialog("");

    }


}
