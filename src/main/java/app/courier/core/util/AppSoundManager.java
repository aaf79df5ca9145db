package app.courier.core.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import java.util.List;

/**
 * Voice input: listens once in Chinese and hands the recognised text to a ScanListener.
 */
public class AppSoundManager {

    /** Receives the text heard, or why nothing was heard. */
    public interface ScanListener {
        void onScanResult(String result);

        void onScanError(String error);
    }

    private static final AppSoundManager INSTANCE = new AppSoundManager();

    private SpeechRecognizer recognizer;

    public static AppSoundManager getInstance() {
        return INSTANCE;
    }

    /** Starts listening, ending any earlier session. */
    public void startScan(Activity activity, ScanListener listener) {
        release();
        if (!SpeechRecognizer.isRecognitionAvailable(activity)) {
            listener.onScanError("语音识别不可用");
            return;
        }
        recognizer = SpeechRecognizer.createSpeechRecognizer(activity);
        recognizer.setRecognitionListener(new Listener(listener));
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE, "zh-CN");
        recognizer.startListening(intent);
    }

    /** Stops listening and frees the recognizer. */
    public void release() {
        if (recognizer != null) {
            recognizer.destroy();
            recognizer = null;
        }
    }

    private static class Listener implements RecognitionListener {
        private final ScanListener listener;

        Listener(ScanListener listener) {
            this.listener = listener;
        }

        @Override
        public void onResults(Bundle results) {
            List<String> texts = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
            if (texts == null || texts.isEmpty()) {
                listener.onScanError("没有听清，请再说一遍");
            } else {
                listener.onScanResult(texts.get(0).replace(" ", ""));
            }
        }

        @Override
        public void onError(int error) {
            listener.onScanError(error == SpeechRecognizer.ERROR_NO_MATCH || error == SpeechRecognizer.ERROR_SPEECH_TIMEOUT
                    ? "没有听清，请再说一遍" : "语音识别失败(" + error + ")");
        }

        @Override
        public void onReadyForSpeech(Bundle params) {
        }

        @Override
        public void onBeginningOfSpeech() {
        }

        @Override
        public void onRmsChanged(float rmsdB) {
        }

        @Override
        public void onBufferReceived(byte[] buffer) {
        }

        @Override
        public void onEndOfSpeech() {
        }

        @Override
        public void onPartialResults(Bundle partialResults) {
        }

        @Override
        public void onEvent(int eventType, Bundle params) {
        }
    }
}
