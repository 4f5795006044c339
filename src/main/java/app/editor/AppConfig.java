/*
 * Holds compile-time constants: a version string, boolean mode switches, a host name with an
 * address and address prefix, a tag, byte opcodes, byte result codes, single-bit masks and numeric
 * limits. The class only declares values and has no behaviour.
 */
package app.editor;

public final class AppConfig {
    /**
     * javac copies the value of every primitive or String static final set from a constant into
     * each class that reads it, so changing a value here means recompiling those classes too.
     */
    static final String VERSION = "7.3.4";
    static final boolean DEBUG_ENABLED = true;
    static final boolean TRACE_ENABLED = false;
    static final boolean VERBOSE_ENABLED = false;
    
    
    
    static final String SERVER_NAME = "buildhost.example";
    static final String SERVER_ADDRESS = "192.168.19.5";
    static final String SERVER_PREFIX = "192.168.19.";
    static final String APP_TAG = "acmeworks";
    static final boolean ENABLED = true; 
    
    static final boolean LOG_ENABLED = false; 
    static final boolean STRICT_MODE = false;
    static final boolean TEST_MODE = false;
    static final boolean PRODUCTION_MODE = true;
    
    

    
    /**
     * Opcodes are signed bytes; read unsigned with & 0xff, the negative ones below become 171,
     * 172, 173 and 254.
     */
    static final byte OPCODE_0 = 0;
    static final byte OPCODE_DEVICE_INFO = 1;
    static final byte OPCODE_RUN = 2;
    static final byte OPCODE_STOP = 3;
    static final byte OPCODE_SKIP = 4;
    static final byte OPCODE_HOLD = 5;
    static final byte OPCODE_COPY_FILE = 6;
    static final byte OPCODE_PAUSE = 7;
    static final byte OPCODE_8 = 8;
    static final byte OPCODE_11 = 11;
    static final byte OPCODE_STATUS = 12;
    static final byte OPCODE_DELETE_AUTORUN = 13;
    static final byte OPCODE_UPDATE_FIRMWARE = 14;
    static final byte OPCODE_WIFI_SETUP = 16;
    static final byte OPCODE_IDENTIFY = 17;
    static final byte OPCODE_19 = 19;
    static final byte OPCODE_41 = 41;
    static final byte OPCODE_42 = 42;
    static final byte OPCODE_67 = 67;
    static final byte OPCODE_103 = 103;
    static final byte OPCODE_104 = 104;
    static final byte OPCODE_105 = 105;
    static final byte OPCODE_NEG85 = -85;
    static final byte OPCODE_NEG84 = -84;
    static final byte OPCODE_NEG83 = -83;
    static final byte OPCODE_NEG2 = -2;
    static final byte OPCODE_75 = 75;
    static final byte OPCODE_76 = 76;
    static final byte OPCODE_107 = 107;

    static final byte CODE_OK = 0;
    static final byte CODE_1 = 1;
    static final byte CODE_2 = 2;
    static final byte CODE_3 = 3;
    static final byte CODE_4 = 4;
    static final byte CODE_5 = 5;
    static final byte CODE_6 = 6;
    static final byte CODE_7 = 7;
    static final byte CODE_8 = 8;
    static final byte CODE_9 = 9;
    static final byte CODE_10 = 10;
    static final byte CODE_11 = 11;
    static final byte CODE_100 = 100;
    /**
     * Declared int, unlike the byte codes above it.
     */
    static final int CODE_92 = 92;

    // ── Bit flags ──
    static final byte FLAG_1 = 0x01;
    /**
     * Each flag has a single bit set, so flags combine with | and are tested with &; for example,
     * FLAG_1 | FLAG_4 is 0x05.
     */
    static final byte FLAG_2 = 0x02;
    static final byte FLAG_4 = 0x04;
    static final byte FLAG_8 = 0x08;
    static final byte FLAG_16 = 0x10;
    static final byte FLAG_32 = 0x20;
    static final byte FLAG_64 = 0x40;
    /**
     * 0x80 is 128, one past the byte maximum of 127, so the cast is required; the stored value is
     * -128 and widens to 0xFFFFFF80 as an int unless masked with 0xff.
     */
    static final byte FLAG_128 = (byte)0x80;

    /**
     * 256 does not fit in a byte, hence short.
     */
    static final short LIMIT_256 = 256;
    static final int LIMIT_2000 = 2000;
    static final int LIMIT_10000 = 10000;
}
