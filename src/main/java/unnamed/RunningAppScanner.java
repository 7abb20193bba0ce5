package unnamed;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lists running processes by reading the output of the "ps" shell command: the column headed PID
 * (the second on Android, the first on other systems) is the pid and the last column the process
 * name.
 */
public abstract class RunningAppScanner {
    public static ArrayList<RunningAppInfo> getRunningApps() {
        ArrayList<RunningAppInfo> list = new ArrayList<RunningAppInfo>();
        try {
            Process process = Runtime.getRuntime().exec(new String[]{"ps", "-A"});
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line = reader.readLine();
            int pidColumn = line == null ? 1 : Arrays.asList(line.trim().split("\\s+")).indexOf("PID");
            while ((line = reader.readLine()) != null) {
                String[] columns = line.trim().split("\\s+");
                if (columns.length < 3 || pidColumn < 0) {
                    continue;
                }
                try {
                    int pid = Integer.parseInt(columns[pidColumn]);
                    list.add(new RunningAppInfo(pid, columns[columns.length - 1]));
                } catch (NumberFormatException e) {
                    // Not a process line.
                }
            }
            reader.close();
            process.waitFor();
        } catch (IOException e) {
            Log.d("RunningAppScanner", "ps failed: " + e.getMessage());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return list;
    }
}
