/*
 * Tests Hasher against ALL_CHARS, the printable characters from code points 32 to 126 and 160 to
 * 254: round trips with fresh keys, exact output under fixed keys, rejection of a tab, and
 * rebuilding from a saved key. Keys are expected to be 49 lowercase hex digits.
 */
package com.Ralverix;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class HasherTest {
    private static final String ALL_CHARS = allChars();

    private static String allChars(){
        StringBuilder chars = new StringBuilder();
        // Skips 127 to 159, which leaves 95 plus 95, so 190 characters.
        for (int i = 32; i < 255; i++){
            if (i <= 126 || i >= 160) {
                chars.append((char) i);
            }
        }
        return chars.toString();
    }

    @Test
    void freshHasherRoundTripsEveryCharacter(){
        Hasher hasher = new Hasher();
        assertTrue(hasher.getHashKey().matches("[0-9a-f]{49}"));
        assertEquals(ALL_CHARS, hasher.unHash(hasher.hash(ALL_CHARS)));
        // Two fresh keys are expected to differ, so their hashes of the same text differ.
        assertNotEquals(hasher.hash(ALL_CHARS), new Hasher().hash(ALL_CHARS));
    }

    @Test
    void hashGivesHexOfThePositionCodes(){
        Hasher unshifted = new Hasher("0".repeat(49));
        assertEquals("18705", unshifted.hash(" !"));
        // A tab is code point 9, which lies outside ALL_CHARS, so hashing it must throw.
        assertThrowsExactly(IllegalArgumentException.class, () -> unshifted.hash("a\tb"));
        assertTrue(unshifted.hash(ALL_CHARS.substring(40, 52)).matches("[0-9a-f]{30}"));
        // planes rotated right by one: the first plane stands second
        assertEquals(Long.toHexString(200), new Hasher("1" + "0".repeat(48)).hash(" "));
    }

    @Test
    void keyRebuildsTheSameMap(){
        for (int i = 0; i < 10; i++){
            Hasher hasher = new Hasher();
            String hashed = hasher.hash(ALL_CHARS);
            Hasher rebuilt = new Hasher(hasher.getHashKey());
            assertEquals(hasher.getHashKey(), rebuilt.getHashKey());
            assertEquals(hashed, rebuilt.hash(ALL_CHARS));
            assertEquals(ALL_CHARS, rebuilt.unHash(hashed));
        }
    }

    @Test
    void wrongLengthKeyGetsAFreshKey(){
        // A three-character key is expected to be replaced with a fresh 49-digit key.
        Hasher hasher = new Hasher("abc");
        assertTrue(hasher.getHashKey().matches("[0-9a-f]{49}"));
        assertEquals(ALL_CHARS, hasher.unHash(hasher.hash(ALL_CHARS)));
    }
}
