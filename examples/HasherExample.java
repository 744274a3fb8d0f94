/*
 * Hashes the first argument or a default text, prints the key and the hash, then unhashes with a
 * Hasher rebuilt from that key.
 */
import com.Ralverix.Hasher;

public class HasherExample {
    public static void main(String[] args){
        String text = args.length > 0 ? args[0] : "some text";
        Hasher hasher = new Hasher();
        String hashed = hasher.hash(text);
        System.out.println("key:  " + hasher.getHashKey());
        System.out.println("hash: " + hashed);
        Hasher rebuilt = new Hasher(hasher.getHashKey());
        System.out.println("text: " + rebuilt.unHash(hashed));
    }
}
