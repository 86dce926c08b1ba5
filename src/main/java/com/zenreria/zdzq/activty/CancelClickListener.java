/*
 * Dialog button handler that closes the QMUI dialog it belongs to, shared through one stateless
 * instance.
 */
package com.zenreria.zdzq.activty;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

final class CancelClickListener implements QMUIDialogAction.ActionListener {

    public static final CancelClickListener INSTANCE = new CancelClickListener();

    CancelClickListener() {
    }

    @Override
    public final void onClick(QMUIDialog qMUIDialog, int i) {
        // The action index is ignored, so every button wired to this listener just dismisses.
        qMUIDialog.dismiss();
    }
}
