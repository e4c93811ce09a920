/*
 * Named holder with a Boolean hidden flag that stays null until set; HolderCallback declares no
 * methods.
 */
package c.c.app.isy.model;

public class ResponseHolder {

    public interface HolderCallback {
    }

    public final String name;

    public Boolean hidden;

    public ResponseHolder(String name) {
        this.name = name;
    }
}
