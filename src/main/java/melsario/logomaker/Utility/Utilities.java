/*
 * Holds static state shared across screens; the list outlives any single activity instance.
 */
package melsario.logomaker.Utility;

import java.util.ArrayList;

public class Utilities {
    /**
     * Paths of the saved logos that the saved-logos screen shows.
     */
    public static ArrayList<String> IMAGEALLARY = new ArrayList<>();
}
