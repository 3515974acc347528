/*
 * A PreviewChooseFrame subclass that adds only its constructor.
 */
package pl.norlato.application.gui.base;

import pl.norlato.application.base.AppMain;

public class PreviewFrame extends PreviewChooseFrame {


    public PreviewFrame(AppMain appMain, String location) throws Exception {

        super(appMain, location);
    }
}
