package com.brinotix.nomnom.view;

import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * The barcode capture screen the wallet hands to IntentIntegrator; the library's CaptureActivity
 * does the scanning and returns the result.
 */
public class Scan extends CaptureActivity {
}
