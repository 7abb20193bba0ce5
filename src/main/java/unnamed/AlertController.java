package unnamed;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;

/**
 * The three buttons of a custom alert dialog with the message each sends when pressed, and the
 * handler that closes the dialog afterwards (ClickDispatcher2 kind 1 is the buttons' listener).
 */
public final class AlertController {
    public DialogInterface dialog;
    public Handler handler;
    public Button firstButton;
    public Message firstButtonMessage;
    public Button secondButton;
    public Message secondButtonMessage;
    public Button thirdButton;
    public Message thirdButtonMessage;
}
