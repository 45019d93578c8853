/*
 * Plain serializable holder of four public strings, none of them checked or defaulted, so any may
 * be null.
 */
package app.update;

import java.io.Serializable;

public class UpdateInfo implements Serializable {

    public String versionName;

    public String description;

    public String downloadUrl;

    public String checksum;

}
