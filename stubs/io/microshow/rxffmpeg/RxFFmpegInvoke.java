// Stand-in for RxFFmpeg's RxFFmpegInvoke: runs Debian's /usr/bin/ffmpeg instead of the bundled native library.
package io.microshow.rxffmpeg;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RxFFmpegInvoke {
    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();
    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");
    private static final Pattern TIME = Pattern.compile("time=(-?)(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    /** Emits {percent or -1 while the length is unknown, time in microseconds}. */
    public Flowable<long[]> runCommandRxJava(String[] command) {
        // Emits long arrays where the library emits RxFFmpegProgress objects; RxFFmpegSubscriber
        // reads index 0 as the percent and index 1 as the time.
        return Flowable.<long[]>create(emitter -> {
            try {
                run(command, emitter);
            } catch (Exception e) {
                emitter.tryOnError(e);
            }
        }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.io());
    }

    private static void run(String[] command, FlowableEmitter<long[]> emitter) throws Exception {
        // argv[0] is the program name, as in the library's native main; progress comes often, as the library's does.
        List<String> args = new ArrayList<>(Arrays.asList("/usr/bin/ffmpeg", "-nostdin", "-hide_banner", "-stats_period", "0.01"));
        args.addAll(Arrays.asList(command).subList(1, command.length));
        Process process = new ProcessBuilder(args).redirectErrorStream(true).start();
        emitter.setCancellable(process::destroy);
        ArrayDeque<String> last = new ArrayDeque<>();
        long durationUs = -1;
        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        for (String line; (line = reader.readLine()) != null; ) {
            Matcher m = DURATION.matcher(line);
            Matcher t = TIME.matcher(line);
            if (durationUs < 0 && m.find()) {
                durationUs = micros(m, 1);
            } else if (t.find()) {
                long timeUs = t.group(1).isEmpty() ? micros(t, 2) : 0;
                emitter.onNext(new long[]{durationUs > 0 ? timeUs * 100 / durationUs : -1, timeUs});
                continue;
            }
            if (last.size() == 5) last.removeFirst();
            last.addLast(line);
        }
        if (process.waitFor() == 0) {
            emitter.onComplete();
        } else {
            emitter.tryOnError(new RuntimeException(String.join("\n", last)));
        }
    }

    private static long micros(Matcher m, int g) {
        return (long) ((Long.parseLong(m.group(g)) * 3600 + Long.parseLong(m.group(g + 1)) * 60
                + Double.parseDouble(m.group(g + 2))) * 1000000);
    }
}
