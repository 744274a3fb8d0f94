package com.Ralverix;

import java.util.Arrays;
import java.util.Collections;

public class ArrayHelper {
    // Rotates the entries in place, right by frShift and then left by flShift, cyclically
    static <T> void shiftArray(T[] array, int frShift, int flShift){
        Collections.rotate(Arrays.asList(array), frShift - flShift);
    }
    static <T> void shiftArrayRight(T[] array, int shift){
        Collections.rotate(Arrays.asList(array), shift);
    }
}
