// Stand-in for the passport reader SDK's pr.PassportReader (vendor SDK and device, not served by
// any registry): a plain device that is powered on, has no document on it and no button pressed,
// so capturing gives an invalid image and recognition an invalid document.
package pr;

public class PassportReader {

    public PassportReader() {
    }

    public boolean IsValid() {
        return true;
    }

    public void UseDevice(int device, int mode) {
    }

    public void CloseDevice() {
    }

    /** 0: power on. */
    public int TestPowerState() {
        return 0;
    }

    public void SetProperty(String name, int value) {
    }

    public void SetStatusLed(int mask, int color) {
    }

    /** 0: the button is not pressed. */
    public int TestButton(int keyCode) {
        return 0;
    }

    /** 0: no document on the reader. */
    public int TestDocument(int page) {
        return 0;
    }

    public void Capture() {
    }

    public prImage GetImage(int page, int light, int type) {
        return new prImage(null);
    }

    public prDoc Recognize(int page) {
        return new prDoc(false);
    }

    public prDoc GetBarcode(int page, int light, int type, int index, int flags) {
        return new prDoc(false);
    }
}
