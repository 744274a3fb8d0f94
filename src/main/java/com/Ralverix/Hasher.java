/*
 * Turns text into a hex string and back using the position of each character in the layout that an
 * Encoder leaves in Encoder.allArr. The constructors create the Encoder first and only then build
 * the forward and reverse maps, since both read that shared static layout. Maps that are already
 * built are not touched when a later Encoder changes the layout. hash writes three decimal digits
 * per character, groups them eighteen digits at a time and writes each group in hex; unHash parses
 * the hex groups and maps each three-digit piece back to a character.
 */
package com.Ralverix;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class Hasher {
    private String KEY_;
    private Encoder encoder;
    private Map<Character, String> hashMap;
    private Map<String, Character> unhashMap;


    private Map<Character, String> generateMap(){
        Map<Character, String> map = new HashMap<>();
        for (char c : Encoder.cArr){
            map.put(c, generateMapPosition(c));
        }
        return map;
    }
    private Map<String,Character> generateUnhashMap(){
        Map<String,Character> map = new HashMap<>();
        for (char c : Encoder.cArr){
            map.put(generateMapPosition(c),c);
        }
        return map;
    }
    // Three-digit position code; the digit order flips when the column is 0 so the code never starts with 0
    private String generateMapPosition(Character c){
        // A character found nowhere in the layout leaves this empty string as its code.
        String pos = "";
        for (Character[][] plane: Encoder.allArr){
            // Planes count from 1, so a code for column 0 never starts with 0; rows and columns
            // count from 0.
            int planeIndex = Arrays.asList(Encoder.allArr).indexOf(plane) + 1;
            for (Character[] row: plane){
                int rowIndex = Arrays.asList(plane).indexOf(row);
                for (Character cell: row){
                    if (c.equals(cell)){
                        int colIndex = Arrays.asList(row).indexOf(c);
                        // Plane 1, row 2, column 0 gives 120, while plane 3, row 1, column 4 gives
                        // 413.
                        if (colIndex == 0) {
                            pos = ""+planeIndex+rowIndex+colIndex;
                        } else {
                            pos = ""+colIndex+rowIndex+planeIndex;
                        }
                    }
                }
            }
        }
        return pos;
    }

    public String getHashKey() {
        return KEY_;
    }

    public String hash(String word){
        if (word.isEmpty()){
            return "";
        }
        char[] chars = word.toCharArray();
        StringBuilder hashed = new StringBuilder();
        for (char c : chars){
            // Rejects any character outside the 190-character table and reports its code point.
            if (!hashMap.containsKey(c)){
                throw new IllegalArgumentException("Character not in the map: " + (int) c);
            }
            hashed.append(hashMap.get(c));
        }
        // Eighteen digits is six characters and stays below Long.MAX_VALUE, so parseLong cannot
        // overflow.
        String[] chunks = hashed.toString().split("(?<=\\G.{18})");
        StringBuilder result = new StringBuilder();
        for (String chunk : chunks){
            long value = Long.parseLong(chunk);
            // A lone character coded 120 gives 78 here; leading zeros are not kept.
            String hex = Long.toHexString(value);
            result.append(hex);
        }
        return result.toString();
    }
    public String unHash(String hash){
        if (hash.isEmpty()){
            return "";
        }
        // Fifteen hex digits cover any eighteen-digit decimal number.
        String[] chunks = hash.split("(?<=\\G.{15})");
        StringBuilder word = new StringBuilder();
        for (String chunk : chunks){
            long value = Long.parseLong(chunk,16);
            // A 17-digit value gets a leading 0 back so that it splits into whole triples.
            if (Long.toString(value).length()==17){
                chunk = "0"+value;
            } else {
                chunk = Long.toString(value);
            }
            String[] triples = chunk.split("(?<=\\G.{3})");
            for (String triple : triples){
                // A short last piece is left-padded with zeros to three digits before the lookup.
                word.append(unhashMap.get(String.format("%3s", triple).replaceAll("\\s", "0")));
            }
        }
        return word.toString();
    }
    public Hasher(){
        encoder = new Encoder();
        KEY_ = encoder.getKey();
        hashMap = generateMap();
        unhashMap = generateUnhashMap();
    }
    public Hasher(String KEY_){
        // A key whose length is not 49 is replaced by a random one, so getHashKey can differ from
        // the argument.
        encoder = new Encoder(KEY_);
        this.KEY_ = encoder.getKey();
        hashMap = generateMap();
        unhashMap = generateUnhashMap();
    }

    private void print(){
        StringBuilder output = new StringBuilder("---------------\n");
        for (Character[][] plane : Encoder.allArr){
            for (Character[] row : plane){
                for (Character cell : row){
                    if (cell == null){
                        output.append("[ ]");
                    } else {
                        output.append("[" + cell + "]");
                    }
                }
                output.append("\n");
            }
            output.append("---------------\n");
        }
    }
}
