// Stand-in for the passport reader SDK's pr.prImage (vendor SDK, not served by any registry):
// a captured page image; the stand-in device captures none, so it is not valid.
package pr;

import gx.gxImage;

public class prImage {

    private gxImage image;

    prImage(gxImage image) {
        this.image = image;
    }

    public boolean IsValid() {
        return image != null;
    }

    public gxImage GxImage() {
        return image;
    }
}
