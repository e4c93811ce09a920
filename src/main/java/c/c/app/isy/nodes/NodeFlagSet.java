/*
 * Groups per-node boolean flags, all false at first, into four nested holders created along with
 * the set. Each field's name differs from its type: general holds the four ExtraFlags, view holds
 * the GeneralFlags active bit, detail holds the ViewFlags pair and extra holds the DetailFlags
 * selected bit.
 */
package c.c.app.isy.nodes;

public class NodeFlagSet {

    public ExtraFlags general = new ExtraFlags();
    public GeneralFlags view = new GeneralFlags();
    public ViewFlags detail = new ViewFlags();
    public DetailFlags extra = new DetailFlags();

    public static class ExtraFlags {
        public boolean flagA = false;
        public boolean flagB = false;
        public boolean flagC = false;
        public boolean flagD = false;
    }

    public static class GeneralFlags {
        public boolean active = false;
    }


    public static class ViewFlags {
        public boolean visible = false;
        public boolean enabled = false;
    }

    public static class DetailFlags {
        public boolean selected = false;
    }
}
