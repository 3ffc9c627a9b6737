// Stand-in for the voice codec's native library (AMR-NB encoder), which is not rebuilt. It cuts
// 16-bit 8 kHz mono PCM into 20 ms frames and writes each as one AMR-NB 12.2 kbit/s frame: the
// frame header byte and 31 bytes taken from the frame's samples. The frames have the real
// format's sizes, so a file of them has the recording's length, but they carry no encoded speech.
package com.tencent.mobileqq.qqaudio;

public class AmrNbEncoder {
    /** Samples in one 20 ms frame at 8 kHz. */
    public static final int FRAME_SAMPLES = 160;
    /** Bytes of one encoded frame: the header byte (mode 7, quality bit) and 31 data bytes. */
    public static final int FRAME_BYTES = 32;
    private static final byte FRAME_HEADER = (byte) ((7 << 3) | 0x04);

    /**
     * Encodes the whole 20 ms frames in pcm[0..samples) and returns their bytes; a partial frame
     * at the end is left out.
     */
    public byte[] encode(short[] pcm, int samples) {
        int frames = samples / FRAME_SAMPLES;
        byte[] out = new byte[frames * FRAME_BYTES];
        for (int f = 0; f < frames; f++) {
            int o = f * FRAME_BYTES;
            out[o] = FRAME_HEADER;
            int base = f * FRAME_SAMPLES;
            for (int i = 1; i < FRAME_BYTES; i++) {
                // One byte from each group of five samples: the high byte of their mean.
                int sum = 0;
                for (int k = 0; k < 5; k++) {
                    sum += pcm[base + (i - 1) * 5 + k];
                }
                out[o + i] = (byte) ((sum / 5) >> 8);
            }
        }
        return out;
    }
}
