package com.galbeto.sdk.ui.widget.util;

import android.view.View;
import android.view.ViewPropertyAnimator;

/**
 * Opens and closes a drawer view by sliding it in from its edge and out again; a closed drawer is
 * invisible. The state changes at once, the slide follows.
 */
public class DrawerController {

    private final View view;
    private final boolean vertical;
    /**
     * 1 when the drawer leaves towards the bottom or right, -1 towards the left.
     */
    private final int direction;
    private long animationDuration = 300;
    private boolean opened;

    DrawerController(View view, boolean vertical, int direction, boolean closed) {
        this.view = view;
        this.vertical = vertical;
        this.direction = direction;
        this.opened = !closed;
        if (closed) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    public boolean isOpened() {
        return opened;
    }

    public boolean isOpen() {
        return isOpened();
    }

    public void setAnimationDuration(long animationDuration) {
        this.animationDuration = animationDuration;
    }

    public void open() {
        opened = true;
        view.setVisibility(View.VISIBLE);
        if (vertical) {
            view.setTranslationY(direction * view.getHeight());
        } else {
            view.setTranslationX(direction * view.getWidth());
        }
        slide(0);
    }

    public void close() {
        opened = false;
        slide(direction * (vertical ? view.getHeight() : view.getWidth())).withEndAction(() -> {
            if (!opened) {
                view.setVisibility(View.INVISIBLE);
            }
        });
    }

    private ViewPropertyAnimator slide(float offset) {
        ViewPropertyAnimator animator = view.animate().setDuration(animationDuration);
        return vertical ? animator.translationY(offset) : animator.translationX(offset);
    }
}
