/*
 * Timber debug tree that writes each entry to logcat with the caller's source position appended.
 * log stores that suffix in the shared callerInfo field. A message shorter than MAX_SIZE gets the
 * suffix attached directly. A longer one goes to logLongMessage, which splits it at newlines, cuts
 * it into MAX_SIZE chunks and emits the suffix as a separate final entry. Every write ends in
 * logToLogcat.
 */
package ag.onsen.app.android.util;

import android.text.TextUtils;
import android.util.Log;

import timber.log.Timber;

public class ExtDebugTree extends Timber.DebugTree {

    //呼び出し元のクラス・ファイル・行を付けて出力する
    @Override
    protected void log(int priority, String tag, String message, Throwable t) {

        //コールスタックを取得
        if (includeCallerInfo) {
            // Index 5 of a trace taken here counts frames from this method up through Timber's own
            // dispatch calls, so the chosen frame shifts if that call depth changes.
            callerInfo = getCallerInfo(new Throwable().getStackTrace());
        }

        if (message.length() < MAX_SIZE) {
            message += callerInfo;
            //上限内のものは普通につかう
            logToLogcat(priority, tag, message);
        } else {
            //上限超えてるけど改行で分割する
            logLongMessage(priority, tag, message);
        }
    }

    private String getCallerInfo(StackTraceElement[] elements) {
        if (elements != null && elements.length >= 5) {
            StackTraceElement element = elements[5];

            return formatStackElement(element);
        }

        return "";
    }

    private static String formatStackElement(StackTraceElement element) {
        String className = element.getClassName();
        return String.format(" at %s(%s:%s)", className.substring(0, className.lastIndexOf(".")), element.getFileName(), element.getLineNumber());
    }

    //ロガー1回あたりの出力上限
    private static final int MAX_SIZE = 4000;
    private boolean includeCallerInfo = true;
    /**
     * Suffix from the most recent log call, written by log and read back by logLongMessage.
     */
    private String callerInfo;

    private void logLongMessage(int priority, String tag, String message) {
        int messageLength = message.length();
        int startIndex = 0;
        while (startIndex < messageLength) {
            //改行で分割
            int lineBreakIndex = message.indexOf('\n', startIndex);
            if (lineBreakIndex == -1) {
                //改行が見つからない場合はすべて
                lineBreakIndex = messageLength;
            }
            // Each line is cut into chunks of at most MAX_SIZE: a 9000-character line logs 0-4000,
            // 4000-8000 and 8000-9000, and the do-while still logs one empty entry for a blank
            // line.
            do {
                //改行で囲まれてる文字列の上限まではローテートする
                int endIndex = Math.min(lineBreakIndex, startIndex + MAX_SIZE);
                logToLogcat(priority, tag, message.substring(startIndex, endIndex));
                startIndex = endIndex;
            } while (startIndex < lineBreakIndex);

            // Steps past the newline, so it never appears in any chunk.
            startIndex++;
        }

        if (includeCallerInfo && !TextUtils.isEmpty(callerInfo)) {
            //分割出力の最後にcallerInfoを出す
            logToLogcat(priority, tag, callerInfo);
        }
    }

    private void logToLogcat(int priority, String tag, String message) {
        if (priority == Log.ASSERT) {
            //AssertはLog.wtfで出力する
            Log.wtf(tag, message);
        } else {
            Log.println(priority, tag, message);
        }
    }
}
