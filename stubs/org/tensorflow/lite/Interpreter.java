// Plain stand-in for TensorFlow Lite's Interpreter (the served AAR carries Android natives only, which
// can't load on this JVM): it takes the model and runs nothing, so the outputs stay as given and the
// finders report no detection.
package org.tensorflow.lite;

import java.nio.ByteBuffer;
import java.util.Map;

public final class Interpreter implements AutoCloseable {
    public static class Options {
        public Options setNumThreads(int numThreads) {
            return this;
        }

        public Options setUseNNAPI(boolean useNNAPI) {
            return this;
        }
    }

    public Interpreter(ByteBuffer model, Options options) {
    }

    public void runForMultipleInputsOutputs(Object[] inputs, Map<Integer, Object> outputs) {
    }

    @Override
    public void close() {
    }
}
