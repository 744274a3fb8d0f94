/*
 * Builds a fixed table of 190 printable characters (codes 32 to 126 and 160 to 254) laid out as 8
 * planes of 4 rows by 6 columns, then moves them around with ArrayHelper shifts taken from a
 * 49-character key. generateKey draws random shifts, applies them and records them in the key.
 * encodeHashMap reads the same shifts back from a given key and repeats the same calls in the same
 * order. Both write the static allArr, so each new Encoder rebuilds and overwrites the layout that
 * every other user of the class reads.
 */
package com.Ralverix;

import java.security.SecureRandom;
import java.util.Random;

public class Encoder {
    /**
     * Holds the 190 characters in code order; Hasher reads it directly to build its maps.
     */
    static Character[] cArr;
    /**
     * Indexed as [plane][row][column]; shared by all instances and replaced on every constructor
     * call.
     */
    static Character[][][] allArr;
    private final String KEY_;
    static {
        StringBuilder charBuilder = new StringBuilder();
        for (int i = 32; i<255; i++){
            // Skips codes 127 to 159, leaving 95 + 95 = 190 characters.
            if (i <= 126 || i >= 160) {
                char ch = (char)i;
                charBuilder.append(ch);
            }
        }
        cArr = charBuilder.toString().chars().mapToObj(i -> (char) i).toArray(Character[]::new);
        allArr = generateCharsMap();
    }

    // Key layout: 2 hex chars for the plane shift, 7 for the row shifts, then 5 per plane for the column shifts
    private void encodeHashMap(){
        // Starts again from the unshifted layout, so applying the key does not stack on top of an
        // earlier shuffle.
        createAllArr();
        String fsShift = KEY_.substring(0,2);
        // The seven hex digits hold a decimal number with one digit per plane, and padding to
        // eight restores a dropped leading zero: digits 04000000 are stored as 03d0900, which
        // parses back to 4000000 and pads to 04000000.
        String scShift = String.format("%08d", Long.parseLong(KEY_.substring(2,9),16));
        // The remaining 40 characters split into five-character groups, one per plane.
        String[] trShift = KEY_.substring(9).split("(?<=\\G.{5})");
        int trIndex = 0;
        // getNumericValue reads hex letters a to e as 10 to 14, matching the 0 to 14 range that
        // generateKey draws.
        int xShift = Character.getNumericValue(fsShift.charAt(0));
        int yShift = Character.getNumericValue(fsShift.charAt(1));
        ArrayHelper.shiftArray(allArr, xShift,yShift);
        int scIndex = 0;
        for (Character[][] plane : allArr){
            int sShift = Character.getNumericValue(scShift.charAt(scIndex));
            // Digits 5 to 8 and 0 to 4 go to different ArrayHelper calls, the same split that
            // generateKey uses.
            if(sShift >= 5){
                ArrayHelper.shiftArray(plane, 0, sShift);
            } else {
                ArrayHelper.shiftArrayRight(plane, sShift);
            }
            scIndex++;

        }
        for (Character[][] plane : allArr){
            // Each plane has 4 rows, so this restores four per-row digits, putting back zeros that
            // the hex form dropped.
            String trS = String.format("%0"+plane.length+"d", Long.parseLong(trShift[trIndex],16));
            int trCol = 0;
            for (Character[] row : plane) {
                int tShift = Character.getNumericValue(trS.charAt(trCol));
                if (tShift >= 5) {
                    ArrayHelper.shiftArray(row, 0, tShift);
                } else {
                    ArrayHelper.shiftArrayRight(row, tShift);
                }
                trCol++;
            }
            trIndex++;
        }
    }
    /**
     * Shifts a fresh layout at random and writes each shift into the key in the order
     * encodeHashMap reads them back.
     */
    private String generateKey(){
        createAllArr();
        Random r = new SecureRandom();


        String fsShift = "";
        // Draws two different values from 0 to 14, and each is written as one hex digit.
        int frShift = r.nextInt(15);
        fsShift = fsShift +Integer.toHexString(frShift);
        int flShift = r.nextInt(15);
        while (flShift == frShift){
            flShift = r.nextInt(15);
        }
        fsShift = fsShift + Integer.toHexString(flShift);
        ArrayHelper.shiftArray(allArr,frShift,flShift);

        StringBuilder scShift = new StringBuilder();
        for (Character[][] plane : allArr){
            // One decimal digit from 0 to 8 per plane; eight planes give at most 88888888, which
            // fits in seven hex digits.
            int sShift = r.nextInt(9);
            scShift.append(sShift);
            if(sShift >= 5){
                ArrayHelper.shiftArray(plane, 0, sShift);
            } else {
                ArrayHelper.shiftArrayRight(plane, sShift);
            }
        }
        StringBuilder trShift = new StringBuilder();
        for (Character[][] plane : allArr){
            StringBuilder trDigits = new StringBuilder();
            for (Character[] row : plane) {
                // Four digits per plane give at most 8888, which is 22b8 in hex and is padded to
                // five characters, so the key totals 2 + 7 + 8 × 5 = 49.
                int tShift = r.nextInt(9);
                trDigits.append(tShift);
                if (tShift >= 5) {
                    ArrayHelper.shiftArray(row, 0, tShift);
                } else {
                    ArrayHelper.shiftArrayRight(row, tShift);
                }
            }
            trShift.append(String.format("%5s", Long.toString(Long.parseLong(trDigits.toString()), 16)).replaceAll("\\s","0"));
        }
        fsShift = String.format("%2s", fsShift).replaceAll("\\s","0");
        scShift = new StringBuilder(String.format("%7s", Long.toString(Long.parseLong(scShift.toString()), 16)).replaceAll("\\s", "0"));

        return fsShift+scShift +trShift;
    }
    private static Character[][][] generateCharsMap(){
        StringBuilder charString = new StringBuilder();
        for (Character ch: cArr){
            charString.append(ch);
        }
        // 190 characters in groups of 24 give 7 full planes and a last plane of 22.
        String[] maps = charString.toString().split("(?<=\\G.{24})");
        Character[][][] charsMap = new Character[maps.length][][];
        for (int i = 0; i < maps.length; i++){
            charsMap[i] = generateHashMap(maps[i]);
        }
        return charsMap;
    }
    private static Character[][] generateHashMap(String chars){
        String[] groups = chars.split("(?<=\\G.{6})");
        // Rows are always six wide, so the short last row of the final plane keeps two null cells.
        Character[][] hashMap = new Character[groups.length][6];
        for (int i = 0; i < groups.length; i++){
            char[] group = groups[i].toCharArray();
            for (int y = 0; y < group.length; y++){
                hashMap[i][y] = group[y];
            }
        }
        return hashMap;
    }
    private void createAllArr(){
        allArr = generateCharsMap();
    }

    Encoder(){
        KEY_ = generateKey();
    }
    Encoder(String KEY_){
        // A key of any other length is dropped and a new random one is used; encodeHashMap then
        // repeats the shifts of that key.
        if (KEY_.length() == 49){
            this.KEY_ = KEY_;
        } else {
            this.KEY_ = generateKey();
        }
        encodeHashMap();
    }

    public String getKey() {
        return KEY_;
    }
}
