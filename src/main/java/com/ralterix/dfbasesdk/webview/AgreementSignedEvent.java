package com.ralterix.dfbasesdk.webview;

/**
 * Posted once the driver has answered the face agreement page.
 */
public class AgreementSignedEvent {
}
