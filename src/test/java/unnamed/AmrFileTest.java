package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Voice messages: a recording is written frame by frame and its length comes from its frames. */
public class AmrFileTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static final byte[] HEADER = "#!AMR\n".getBytes();

    /** One AMR-NB frame: the frame header byte for the type, then that type's speech bytes. */
    private static byte[] frame(int type, int speechBytes) {
        byte[] f = new byte[1 + speechBytes];
        f[0] = (byte) ((type << 3) | 0x04);
        return f;
    }

    private String newRecording() {
        String path = new File(folder.getRoot(), "ptt/voice.amr").getPath();
        AmrFile.create(path, 0, 1700000000);
        AmrFile.append(path, HEADER, HEADER.length, (short) 0);
        return path;
    }

    @Test
    public void recordingLengthComesFromItsFrames() {
        String path = newRecording();
        byte[] f = frame(7, 31);
        for (int i = 0; i < 150; i++) {
            AmrFile.append(path, f, f.length, (short) 0);
        }
        // 150 frames of 20 ms are 3 s.
        assertEquals(3, AmrFile.getDuration(path));
        // One more frame starts a fourth second, which counts.
        AmrFile.append(path, f, f.length, (short) 0);
        assertEquals(4, AmrFile.getDuration(path));
    }

    @Test
    public void framesOfEveryTypeCountAndEmptyRecordingsLastNothing() {
        String path = newRecording();
        assertEquals(0, AmrFile.getDuration(path));
        // A low-rate frame, a silence frame and a no-data frame are 3 × 20 ms.
        byte[][] frames = {frame(0, 12), frame(8, 5), frame(15, 0)};
        for (int i = 0; i < 50; i++) {
            for (byte[] f : frames) {
                AmrFile.append(path, f, f.length, (short) 0);
            }
        }
        assertEquals(3, AmrFile.getDuration(path));
        // Only the given length of the buffer is written.
        byte[] twoFrames = new byte[26];
        twoFrames[0] = frame(0, 12)[0];
        twoFrames[13] = frame(0, 12)[0];
        AmrFile.append(path, twoFrames, 13, (short) 0);
        assertEquals(4, AmrFile.getDuration(path));
        assertEquals(0, AmrFile.getDuration(new File(folder.getRoot(), "missing.amr").getPath()));
    }
}
