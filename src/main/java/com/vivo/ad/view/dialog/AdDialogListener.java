package com.vivo.ad.view.dialog;

import com.vivo.ad.view.AdDialog;

/**
 * The listener of an {@link AdDialog}, under the name the banner cards use.
 */
public interface AdDialogListener extends AdDialog.AdDialogListener {
}
