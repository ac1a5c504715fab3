/*
 * Finishes the start-up of an AbstractPositionSource on its own thread, five seconds after
 * setBounds.
 */
package com.briravio.android;

final class DelayedStarter implements Runnable {
    final AbstractPositionSource source;

    DelayedStarter(AbstractPositionSource abstractpositionsource) {
        source = abstractpositionsource;
    }

    @Override
    public void run() {
        try {
            // An interrupt only cuts the wait short; setup still runs.
            Thread.sleep(5000L);
        } catch (InterruptedException interruptedexception) {

        }
        // The transformers are copied in first because loadSettings passes gpsTransformer to the
        // tracker. ready is set only after notifyListeners.
        PositionTransformers positiontransformers = source.getTransformers();
        source.gpsTransformer = positiontransformers.gpsTransformer;
        source.geoTransformer = positiontransformers.geoTransformer;
        source.loadSettings();
        source.notifyListeners();
        source.ready = true;
        source.startPolling();
    }
}
