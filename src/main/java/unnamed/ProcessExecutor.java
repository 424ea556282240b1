/*
 * execute starts the command, then a daemon thread copies the child's merged output to our
 * standard output. Once the stream ends and the exit code is known, that thread fires runEnded on
 * the given events. The wait flag decides whether the caller blocks until all of that is done. The
 * most recently started process is kept so that isAlive and destroy act on it.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * Runs a process, copies its output to ours and tells the run's events its exit code when it ends.
 */
public class ProcessExecutor {

    //~ Instance fields ........................................................................................................................

    private Process process = null;

    //~ Methods ................................................................................................................................

    /**
     * env holds "NAME=value" entries; null inherits this process's environment.
     */
    public final void execute(String[] cmd, String[] env, File dir, final RunEvents events, boolean wait) throws IOException, InterruptedException {
        // Standard error is merged into standard output so that one reader drains both streams.
        ProcessBuilder builder = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true);

        if (env != null) {
            Map map = builder.environment();
            map.clear();
            for (int i = 0; i < env.length; i++) {
                // The entry is split at the first '=', so 'A=b=c' sets A to 'b=c'.
                int n = env[i].indexOf('=');
                map.put(env[i].substring(0, n), env[i].substring(n + 1));
            }
        }

        final Process p = builder.start();
        process = p;

        Thread waiter = new Thread() {
            public void run() {
                int exitCode = -1;
                try {
                    InputStream in = p.getInputStream();
                    byte[] buf = new byte[4096];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        System.out.write(buf, 0, n);
                        System.out.flush();
                    }
                    exitCode = p.waitFor();
                } catch (Exception e) {
                    // the exit code stays -1
                }
                // Fired in every case, with -1 when reading the output or waiting for the process
                // failed.
                events.fireRunEnded(exitCode);
            }
        };
        waiter.setDaemon(true);
        waiter.start();

        if (wait) {
            waiter.join();
        }
    }

    public final boolean isAlive() {
        return ((process != null) && process.isAlive());
    }

    public final void destroy() {
        if (process != null) {
            process.destroy();
        }
    }
}
