// Stand-in for Google Play services vision (a device's camera pipeline, not served here): only the
// members that the app calls. With no camera, detections reach the processor when they are handed
// to deliver(), as a camera frame's results would.
package com.google.android.gms.vision;

import android.util.SparseArray;

public class Detector<T> {

    private Processor<T> processor;

    public void setProcessor(Processor<T> processor) {
        this.processor = processor;
    }

    public void deliver(SparseArray<T> items) {
        if (processor != null) {
            processor.receiveDetections(new Detections<T>(items));
        }
    }

    public interface Processor<T> {
        void release();

        void receiveDetections(Detections<T> detections);
    }

    public static class Detections<T> {
        private final SparseArray<T> items;

        public Detections(SparseArray<T> items) {
            this.items = items;
        }

        public SparseArray<T> getDetectedItems() {
            return items;
        }
    }
}
