/*
 * Shows a preview or choose dialog nearly full screen and centred, after resetting its actions.
 */
package pl.norlato.application.gui.base;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;

import pl.norlato.application.base.AppMain;

public class PreviewBigDialog extends PreviewChooseDialog {

    public PreviewBigDialog(AppMain appMain, String location) throws Exception {
        super(appMain, location);
    }

    public PreviewBigDialog(Frame frame, AppMain appMain, String location)
            throws Exception {
        super(frame, appMain, location);
    }

    public PreviewBigDialog(Dialog parentComponent, AppMain appMain, String location)
            throws Exception {
        super(parentComponent, appMain, location);
    }

    @Override
    public void showDialog() {
        System.out.println("\t\t\tWywolujemy dialog!");
        // OK starts disabled because no pick is held yet, and setTempSelectedObject enables it
        // later. The null checks cover dialogs built by only one of the two init methods.
        if (okAction != null) {
            okAction.setEnabled(false);
        }
        if (cancelAction != null) {
            cancelAction.setEnabled(true);
        }
        if (closeAction != null) {
            closeAction.setEnabled(true);
        }
        boolean resize = false;
        // The width keeps a 50 pixel margin and the height a 70 pixel margin: on a 1920 by 1080
        // screen the dialog becomes 1870 by 1010, and setLocationRelativeTo(null) then centres it.
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension newSize = new Dimension(getSize());
        newSize.width = screenSize.width - 50;
        resize = true;
        newSize.height = screenSize.height - 70;
        resize = true;
        if (resize) {
            setSize(newSize);
        }
        setResizable(true);
        setLocationRelativeTo(null);
        setVisible(true);
    }
}
