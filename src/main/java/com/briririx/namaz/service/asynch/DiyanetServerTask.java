/*
 * Runs a listener's network work off the main thread and retries on IOException up to the
 * EventController limit, waiting a fixed time between attempts. Each success or failure is
 * reported to EventController as a connection event. If every attempt fails, the listener's
 * onRetryTimeExceed is called and a null result reaches onPostExecute, which returns it to the
 * listener on the main thread.
 */
package com.briririx.namaz.service.asynch;

import android.os.AsyncTask;
import android.util.Log;

import com.briririx.namaz.comp.EventController;
import com.briririx.namaz.enumeration.ActivityEventType;
import com.briririx.namaz.util.AsynchListener;

import java.io.IOException;

public class DiyanetServerTask extends AsyncTask<AsynchListener<String>, Void, String> {

    private AsynchListener<String> listener;

    @Override
    protected String doInBackground(AsynchListener<String>... asynchListeners) {
        // Only the first listener is used, and it is kept so onPostExecute can reach it.
        listener = asynchListeners[0];
        String result = null;
        int retryCount = 0;
        while (retryCount < EventController.MAX_RETRY_FOR_ASYNC_TASKS) {
            retryCount++;
            try {

                Log.d("DiyanetServerTask.do", "start" + listener.getClass().getName());
                result = listener.onBackGround();
                EventController.onEvent(ActivityEventType.DIYANET_SERVER_CONNECTED);
                return result;
            } catch (IOException e) {
                EventController.onEvent(ActivityEventType.DIYANET_SERVER_CONNECTION_LOST);
                Log.d("DiyanetServerTask.do", "IOException occured."+listener.getClass().getName());
                try {
                    Thread.sleep(EventController.WAIT_TIME_RETRY_FOR_ASYNC_TASKS);
                } catch (InterruptedException e1) {
                    Log.d("DiyanetServerTask.do", "TakipServerTask retry wait interrupted."+listener.getClass().getName());
                }
            }
        }
        // Control reaches this point only after the loop has used up all its attempts, so this
        // condition is always true here. For example, a limit of 3 with three failures leaves
        // retryCount at 3.
        if(retryCount >= EventController.MAX_RETRY_FOR_ASYNC_TASKS)
            listener.onRetryTimeExceed();
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        Log.d("TakipServerTask.do", "onPostExecute" + listener.getClass().getName());
        listener.onPostExecute(result);
    }

}
