/*
 * Holds static names for the app, its package and its save folder, which the screens that save and
 * list logos read.
 */
package melsario.logomaker.Utility;

public class Utility {
    public static String app_name = "Logo Maker";
    public static String package_name = "melsario.logomaker";
    /**
     * Folder under external storage where the logos are saved. It ends with "/", because the
     * saved path is built as storage + "/" + Edit_Folder_name + file name.
     */
    public static String Edit_Folder_name = "Logo Maker/";
}
