// What the stand-in native libraries received as reports (invoke 22), for a run to read back.
package standin;

import java.util.ArrayList;
import java.util.List;

public final class Reports {
    /** Each report as "kind application-name package-name". */
    public static List<String> received() {
        return new ArrayList<String>(MediaEngine.REPORTS);
    }
}
