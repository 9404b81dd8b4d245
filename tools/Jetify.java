/*
 * Pairs command-line arguments into input/output file mappings and transforms them all with
 * Jetifier's default configuration.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;

/** java -cp JETIFIER_CP tools/Jetify.java IN OUT [IN OUT ...]: android.support.* to androidx.*, as Gradle's enableJetifier does. */
public class Jetify {
    public static void main(String[] args) {
        Set<FileMapping> files = new LinkedHashSet<>();
        // Arguments go two at a time, so with three arguments only the first pair maps and the
        // last is ignored.
        for (int i = 0; i + 1 < args.length; i += 2) files.add(new FileMapping(new File(args[i]), new File(args[i + 1])));
        Processor p = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, false, null);
        p.transform2(files, true, false);
    }
}
