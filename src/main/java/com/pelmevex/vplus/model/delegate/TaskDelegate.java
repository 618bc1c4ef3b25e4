/*
 * Callback for a task that returns a Result: the start hook is optional and the completion hook is
 * required.
 */
package com.pelmevex.vplus.model.delegate;

public abstract class TaskDelegate<Result> {

    public void onPreExecute() {
    }

    public abstract void onPostExecute(Result result);

}
