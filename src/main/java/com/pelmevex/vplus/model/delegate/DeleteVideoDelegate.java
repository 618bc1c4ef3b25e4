/*
 * Process-wide holder for a single delete-video listener: code that sets it receives
 * getDeleteVideo(index) calls from code that fetches it through getInstance.
 */
package com.pelmevex.vplus.model.delegate;

public class DeleteVideoDelegate {
    private static final DeleteVideoDelegate deleteVideoDelegate = new DeleteVideoDelegate();
    private OnDeleteVideoListener           deleteVideoListener;

    public static DeleteVideoDelegate getInstance() {
        return deleteVideoDelegate;
    }

    /**
     * Returns null until a listener is set; setting a new one replaces the previous listener.
     */
    public OnDeleteVideoListener getOnDeleteListener() {
        return deleteVideoListener;
    }

    public void setOnDeleteListener(
            OnDeleteVideoListener deleteVideoListener) {
        this.deleteVideoListener = deleteVideoListener;
    }

    public interface OnDeleteVideoListener {
       public void getDeleteVideo(int index);
    }
}
