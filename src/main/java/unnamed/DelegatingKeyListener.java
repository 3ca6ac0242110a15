/*
 * KeyListener wrapper that handles forward delete and backspace itself through KeyHelper. Every
 * other key, and any of those two that KeyHelper declines, goes to the wrapped listener. Only
 * onKeyDown adds behavior; the other methods forward unchanged.
 */
package unnamed;

import android.text.Editable;
import android.text.method.KeyListener;
import android.text.method.MetaKeyKeyListener;
import android.view.KeyEvent;
import android.view.View;

public final class DelegatingKeyListener implements KeyListener {
    public final KeyListener delegate;

    @Override
    public final boolean onKeyDown(View view, Editable editable, int keyCode, KeyEvent event) {
        boolean handled;
        // 112 is forward delete, 67 is backspace
        switch (keyCode) {
            case 112:
                // true selects the forward-delete handling in KeyHelper.handleKey; false below
                // selects backspace.
                handled = KeyHelper.handleKey(editable, event, true);
                break;
            case 67:
                handled = KeyHelper.handleKey(editable, event, false);
                break;
            default:
                handled = false;
                break;
        }
        // Meta-key state is adjusted only when KeyHelper consumed the key.
        if (handled) {
            MetaKeyKeyListener.adjustMetaAfterKeypress(editable);
        }
        // Short-circuits, so a key handled above never reaches the delegate. A backspace that
        // KeyHelper declines still goes to the delegate.
        return handled || this.delegate.onKeyDown(view, editable, keyCode, event);
    }

    @Override
    public final boolean onKeyOther(View view, Editable editable, KeyEvent event) {
        return this.delegate.onKeyOther(view, editable, event);
    }

    @Override
    public final boolean onKeyUp(View view, Editable editable, int keyCode, KeyEvent event) {
        return this.delegate.onKeyUp(view, editable, keyCode, event);
    }

    @Override
    public final void clearMetaKeyState(View view, Editable editable, int states) {
        this.delegate.clearMetaKeyState(view, editable, states);
    }

    @Override
    public final int getInputType() {
        return this.delegate.getInputType();
    }

    public DelegatingKeyListener(KeyListener delegate) {
        this.delegate = delegate;
    }
}
