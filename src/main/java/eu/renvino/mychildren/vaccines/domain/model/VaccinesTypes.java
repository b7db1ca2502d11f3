/*
 * Defines the three vaccine type codes and maps each code to an Android color resource.
 */
package eu.renvino.mychildren.vaccines.domain.model;

public class VaccinesTypes {

    public static final int OPTIONAL = 1;
    public static final int RECOMMENDED = 2;
    public static final int CRITICAL = 3;

    /**
     * Returns a resource id, not a color value; 2 gives orange, 3 gives red, and 1 or any other
     * number gives green.
     */
    public static int getColor(int type) {
        int color = android.R.color.holo_green_light;
        switch (type) {
            case RECOMMENDED:
                color = android.R.color.holo_orange_light;
                break;
            case CRITICAL:
                color = android.R.color.holo_red_light;
                break;
            default:
                //Nothing to do
                break;
        }
        return color;
    }

}
