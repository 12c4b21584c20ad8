/*
 * Declares one sound event for each animal call and registers it in the game's built-in sound
 * event registry when the class is first initialized. Each sound has an identifier field, followed
 * by a SoundEvent field built from that identifier and passed through Registry.register.
 * Registry.register returns the same event, so it can be stored and played later. All of this runs
 * in static initializers, in order from top to bottom, the first time the class loads. The empty
 * register method at the bottom exists only to force that load during mod setup, while the
 * built-in registries still accept new entries. Every identifier uses the cubeanimals namespace,
 * so the matching sounds.json entries and audio files must live under that namespace's assets.
 */
package net.jalmero.ufauna.sound;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;

/**
 * The class holds only static state and is never instantiated. Field order matters because Java
 * runs static initializers in declaration order. A simple-name reference to a static field
 * declared further down is an illegal forward reference at compile time, so each identifier must
 * stay above the event that uses it.
 */
public class ModSounds {

    // Rattlesnake
    public static final Identifier RATTLESNAKE_RATTLE_ID =
            Identifier.fromNamespaceAndPath("cubeanimals", "rattlesnake_rattle");

    /**
     * createVariableRangeEvent builds an event with no fixed hearing distance; its range grows
     * with playback volume. At volume 1.0 or below the range is 16 blocks, and above that it is 16
     * times the volume, so volume 2.0 is heard up to 32 blocks away. The registry refuses a
     * duplicate key, and the resulting exception aborts class initialization, so every path string
     * here must stay unique.
     */
    public static final SoundEvent RATTLESNAKE_RATTLE =
            Registry.register(BuiltInRegistries.SOUND_EVENT, RATTLESNAKE_RATTLE_ID,
                    SoundEvent.createVariableRangeEvent(RATTLESNAKE_RATTLE_ID));

    // Toucan
    public static final Identifier TOUCAN_CRY_ID =
            Identifier.fromNamespaceAndPath("cubeanimals", "toucan_cry");

    /**
     * The event keeps its identifier, and the client resolves that identifier through the
     * cubeanimals sounds.json to the actual audio. If this path is renamed, the matching
     * sounds.json entry must be renamed to the same string.
     */
    public static final SoundEvent TOUCAN_CRY =
            Registry.register(BuiltInRegistries.SOUND_EVENT, TOUCAN_CRY_ID,
                    SoundEvent.createVariableRangeEvent(TOUCAN_CRY_ID));

    // Bison
    public static final Identifier BISON_SOUND1_ID =
            Identifier.fromNamespaceAndPath("cubeanimals", "bison_sound1");

    /**
     * Bison get two independent events, and nothing in this class links them. Choosing which one
     * to play happens wherever these fields are used.
     */
    public static final SoundEvent BISON_SOUND1 =
            Registry.register(BuiltInRegistries.SOUND_EVENT, BISON_SOUND1_ID,
                    SoundEvent.createVariableRangeEvent(BISON_SOUND1_ID));

    /**
     * The digit is part of the registry key, so bison_sound1 and bison_sound2 are two unrelated
     * keys to the registry, not variants of one sound.
     */
    public static final Identifier BISON_SOUND2_ID =
            Identifier.fromNamespaceAndPath("cubeanimals", "bison_sound2");

    public static final SoundEvent BISON_SOUND2 =
            Registry.register(BuiltInRegistries.SOUND_EVENT, BISON_SOUND2_ID,
                    SoundEvent.createVariableRangeEvent(BISON_SOUND2_ID));

    // Walrus
    public static final Identifier WALRUS_SOUND_ID =
            Identifier.fromNamespaceAndPath("cubeanimals", "walrus_sound");

    /**
     * As with every event here, the stored reference is the object returned by Registry.register.
     * Identity comparisons against this field therefore match the instance held by the registry.
     */
    public static final SoundEvent WALRUS_SOUND =
            Registry.register(BuiltInRegistries.SOUND_EVENT, WALRUS_SOUND_ID,
                    SoundEvent.createVariableRangeEvent(WALRUS_SOUND_ID));

    // Marmot
    public static final Identifier MARMOT_SOUND_ID =
            Identifier.fromNamespaceAndPath("cubeanimals", "marmot_sound");

    public static final SoundEvent MARMOT_SOUND =
            Registry.register(BuiltInRegistries.SOUND_EVENT, MARMOT_SOUND_ID,
                    SoundEvent.createVariableRangeEvent(MARMOT_SOUND_ID));

    // Marmot 2
    public static final Identifier MARMOT_SOUND2_ID =
            Identifier.fromNamespaceAndPath("cubeanimals", "marmot_sound2");

    /**
     * Java code finds this event by the field name, while the sound system finds it by the key
     * string marmot_sound2. The two happen to agree here, but only the key has to match the
     * resource files.
     */
    public static final SoundEvent MARMOT_SOUND2 =
            Registry.register(BuiltInRegistries.SOUND_EVENT, MARMOT_SOUND2_ID,
                    SoundEvent.createVariableRangeEvent(MARMOT_SOUND2_ID));

    // Capuchin
    public static final Identifier CAPUCHIN_SOUND_ID =
            Identifier.fromNamespaceAndPath("cubeanimals", "capuchin_sound");

    public static final SoundEvent CAPUCHIN_SOUND =
            Registry.register(BuiltInRegistries.SOUND_EVENT, CAPUCHIN_SOUND_ID,
                    SoundEvent.createVariableRangeEvent(CAPUCHIN_SOUND_ID));

    // Capuchin 2
    public static final Identifier CAPUCHIN_SOUND2_ID =
            Identifier.fromNamespaceAndPath("cubeanimals", "capuchin_sound2");

    public static final SoundEvent CAPUCHIN_SOUND2 =
            Registry.register(BuiltInRegistries.SOUND_EVENT, CAPUCHIN_SOUND2_ID,
                    SoundEvent.createVariableRangeEvent(CAPUCHIN_SOUND2_ID));

    // Moose
    public static final Identifier MOOSE_SOUND_ID =
            Identifier.fromNamespaceAndPath("cubeanimals", "moose_sound");

    public static final SoundEvent MOOSE_SOUND =
            Registry.register(BuiltInRegistries.SOUND_EVENT, MOOSE_SOUND_ID,
                    SoundEvent.createVariableRangeEvent(MOOSE_SOUND_ID));

    // Moose 3
    public static final Identifier MOOSE_SOUND3_ID =
            Identifier.fromNamespaceAndPath("cubeanimals", "moose_sound3");

    /**
     * The registry matches keys as whole strings, so the suffix in moose_sound3 must be spelled
     * exactly the same in the asset definitions.
     */
    public static final SoundEvent MOOSE_SOUND3 =
            Registry.register(BuiltInRegistries.SOUND_EVENT, MOOSE_SOUND3_ID,
                    SoundEvent.createVariableRangeEvent(MOOSE_SOUND3_ID));

    // Crocodile
    public static final Identifier CROCODILE_SOUND_ID =
            Identifier.fromNamespaceAndPath("cubeanimals", "crocodile_sound");

    public static final SoundEvent CROCODILE_SOUND =
            Registry.register(BuiltInRegistries.SOUND_EVENT, CROCODILE_SOUND_ID,
                    SoundEvent.createVariableRangeEvent(CROCODILE_SOUND_ID));

    // Baby Crocodile
    public static final Identifier BABY_CROCODILE_SOUND_ID =
            Identifier.fromNamespaceAndPath("cubeanimals", "baby_crocodile_sound");

    /**
     * Baby crocodile sounds are registered under their own keys instead of being derived from the
     * adult crocodile key. Any choice between young and adult sounds is made outside this class.
     */
    public static final SoundEvent BABY_CROCODILE_SOUND =
            Registry.register(BuiltInRegistries.SOUND_EVENT, BABY_CROCODILE_SOUND_ID,
                    SoundEvent.createVariableRangeEvent(BABY_CROCODILE_SOUND_ID));

    // Baby Crocodile 2
    public static final Identifier BABY_CROCODILE_SOUND2_ID =
            Identifier.fromNamespaceAndPath("cubeanimals", "baby_crocodile_sound2");

    public static final SoundEvent BABY_CROCODILE_SOUND2 =
            Registry.register(BuiltInRegistries.SOUND_EVENT, BABY_CROCODILE_SOUND2_ID,
                    SoundEvent.createVariableRangeEvent(BABY_CROCODILE_SOUND2_ID));

    // Komodo Dragon
    public static final Identifier KOMODODRAGON_HISS_ID =
            Identifier.fromNamespaceAndPath("cubeanimals", "komododragon_hiss");

    /**
     * The key joins the words with no separator. Identifier paths accept only lowercase letters,
     * digits, underscore, dot, hyphen and slash. Capitals or spaces here would make
     * fromNamespaceAndPath throw, failing the whole class load.
     */
    public static final SoundEvent KOMODODRAGON_HISS =
            Registry.register(BuiltInRegistries.SOUND_EVENT, KOMODODRAGON_HISS_ID,
                    SoundEvent.createVariableRangeEvent(KOMODODRAGON_HISS_ID));

    // Eagle Cry
    public static final Identifier EAGLE_CRY_ID =
            Identifier.fromNamespaceAndPath("cubeanimals", "eagle_cry");

    public static final SoundEvent EAGLE_CRY =
            Registry.register(BuiltInRegistries.SOUND_EVENT, EAGLE_CRY_ID,
                    SoundEvent.createVariableRangeEvent(EAGLE_CRY_ID));

    // Eagle Cry 2
    public static final Identifier EAGLE_CRY2_ID =
            Identifier.fromNamespaceAndPath("cubeanimals", "eagle_cry2");

    public static final SoundEvent EAGLE_CRY2 =
            Registry.register(BuiltInRegistries.SOUND_EVENT, EAGLE_CRY2_ID,
                    SoundEvent.createVariableRangeEvent(EAGLE_CRY2_ID));

    // Barn Owl Call
    public static final Identifier BARNOWL_CALL1_ID =
            Identifier.fromNamespaceAndPath("cubeanimals", "barnowl_call1");

    /**
     * This is the first of three barn owl keys, each registered on its own. Adding another call
     * means a new identifier field placed above a new event field, in that order.
     */
    public static final SoundEvent BARNOWL_CALL1 =
            Registry.register(BuiltInRegistries.SOUND_EVENT, BARNOWL_CALL1_ID,
                    SoundEvent.createVariableRangeEvent(BARNOWL_CALL1_ID));

    // Barn Owl Call 2
    public static final Identifier BARNOWL_CALL2_ID =
            Identifier.fromNamespaceAndPath("cubeanimals", "barnowl_call2");

    public static final SoundEvent BARNOWL_CALL2 =
            Registry.register(BuiltInRegistries.SOUND_EVENT, BARNOWL_CALL2_ID,
                    SoundEvent.createVariableRangeEvent(BARNOWL_CALL2_ID));

    // Barn Owl Call 3
    public static final Identifier BARNOWL_CALL3_ID =
            Identifier.fromNamespaceAndPath("cubeanimals", "barnowl_call3");

    /**
     * This is the third barn owl event; it follows the same identifier-then-register pair as the
     * two above it.
     */
    public static final SoundEvent BARNOWL_CALL3 =
            Registry.register(BuiltInRegistries.SOUND_EVENT, BARNOWL_CALL3_ID,
                    SoundEvent.createVariableRangeEvent(BARNOWL_CALL3_ID));

    // Antelope
    public static final Identifier ANTELOPE_SOUND_ID =
            Identifier.fromNamespaceAndPath("cubeanimals", "antelope_sound");

    public static final SoundEvent ANTELOPE_SOUND =
            Registry.register(BuiltInRegistries.SOUND_EVENT, ANTELOPE_SOUND_ID,
                    SoundEvent.createVariableRangeEvent(ANTELOPE_SOUND_ID));

    // Blackbear
    public static final Identifier BLACKBEAR_SOUND_ID =
            Identifier.fromNamespaceAndPath("cubeanimals", "blackbear_sound");

    public static final SoundEvent BLACKBEAR_SOUND =
            Registry.register(BuiltInRegistries.SOUND_EVENT, BLACKBEAR_SOUND_ID,
                    SoundEvent.createVariableRangeEvent(BLACKBEAR_SOUND_ID));

    // Fennec 1
    public static final Identifier FENNEC_SOUND1_ID =
            Identifier.fromNamespaceAndPath("cubeanimals", "fennec_sound1");

    /**
     * The two fennec events differ only in the digit of their keys, and both use the same
     * volume-dependent range rule.
     */
    public static final SoundEvent FENNEC_SOUND1 =
            Registry.register(BuiltInRegistries.SOUND_EVENT, FENNEC_SOUND1_ID,
                    SoundEvent.createVariableRangeEvent(FENNEC_SOUND1_ID));

    // Fennec 2
    public static final Identifier FENNEC_SOUND2_ID =
            Identifier.fromNamespaceAndPath("cubeanimals", "fennec_sound2");

    public static final SoundEvent FENNEC_SOUND2 =
            Registry.register(BuiltInRegistries.SOUND_EVENT, FENNEC_SOUND2_ID,
                    SoundEvent.createVariableRangeEvent(FENNEC_SOUND2_ID));

    // Roedeer 1
    public static final Identifier ROEDEER_SOUND1_ID =
            Identifier.fromNamespaceAndPath("cubeanimals", "roedeer_sound1");

    public static final SoundEvent ROEDEER_SOUND1 =
            Registry.register(BuiltInRegistries.SOUND_EVENT, ROEDEER_SOUND1_ID,
                    SoundEvent.createVariableRangeEvent(ROEDEER_SOUND1_ID));

    // Roedeer 2
    public static final Identifier ROEDEER_SOUND2_ID =
            Identifier.fromNamespaceAndPath("cubeanimals", "roedeer_sound2");

    public static final SoundEvent ROEDEER_SOUND2 =
            Registry.register(BuiltInRegistries.SOUND_EVENT, ROEDEER_SOUND2_ID,
                    SoundEvent.createVariableRangeEvent(ROEDEER_SOUND2_ID));

    // Roedeer 3
    public static final Identifier ROEDEER_SOUND3_ID =
            Identifier.fromNamespaceAndPath("cubeanimals", "roedeer_sound3");

    /**
     * This is the last of three roe deer events. No list or array groups them, so code that picks
     * among them has to name each field.
     */
    public static final SoundEvent ROEDEER_SOUND3 =
            Registry.register(BuiltInRegistries.SOUND_EVENT, ROEDEER_SOUND3_ID,
                    SoundEvent.createVariableRangeEvent(ROEDEER_SOUND3_ID));

    // Tiger
    public static final Identifier TIGER_SOUND_ID =
            Identifier.fromNamespaceAndPath("cubeanimals", "tiger_sound");

    public static final SoundEvent TIGER_SOUND =
            Registry.register(BuiltInRegistries.SOUND_EVENT, TIGER_SOUND_ID,
                    SoundEvent.createVariableRangeEvent(TIGER_SOUND_ID));

    // Cricket
    public static final Identifier CRICKET_SOUND_ID =
            Identifier.fromNamespaceAndPath("cubeanimals", "cricket_sound");

    /**
     * Cricket sounds use the same variable-range factory as the louder animals. How far a chirp
     * carries depends only on the volume passed when it is played, not on anything set here.
     */
    public static final SoundEvent CRICKET_SOUND =
            Registry.register(BuiltInRegistries.SOUND_EVENT, CRICKET_SOUND_ID,
                    SoundEvent.createVariableRangeEvent(CRICKET_SOUND_ID));

    // Cricket 2
    public static final Identifier CRICKET_SOUND2_ID =
            Identifier.fromNamespaceAndPath("cubeanimals", "cricket_sound2");

    public static final SoundEvent CRICKET_SOUND2 =
            Registry.register(BuiltInRegistries.SOUND_EVENT, CRICKET_SOUND2_ID,
                    SoundEvent.createVariableRangeEvent(CRICKET_SOUND2_ID));

    // Mouse 1
    public static final Identifier MOUSE_SOUND1_ID =
            Identifier.fromNamespaceAndPath("cubeanimals", "mouse_sound1");

    public static final SoundEvent MOUSE_SOUND1 =
            Registry.register(BuiltInRegistries.SOUND_EVENT, MOUSE_SOUND1_ID,
                    SoundEvent.createVariableRangeEvent(MOUSE_SOUND1_ID));

    // Mouse 2
    public static final Identifier MOUSE_SOUND2_ID =
            Identifier.fromNamespaceAndPath("cubeanimals", "mouse_sound2");

    public static final SoundEvent MOUSE_SOUND2 =
            Registry.register(BuiltInRegistries.SOUND_EVENT, MOUSE_SOUND2_ID,
                    SoundEvent.createVariableRangeEvent(MOUSE_SOUND2_ID));

    // Mouse 3
    public static final Identifier MOUSE_SOUND3_ID =
            Identifier.fromNamespaceAndPath("cubeanimals", "mouse_sound3");

    public static final SoundEvent MOUSE_SOUND3 =
            Registry.register(BuiltInRegistries.SOUND_EVENT, MOUSE_SOUND3_ID,
                    SoundEvent.createVariableRangeEvent(MOUSE_SOUND3_ID));

    // Mouse 4
    public static final Identifier MOUSE_SOUND4_ID =
            Identifier.fromNamespaceAndPath("cubeanimals", "mouse_sound4");

    /**
     * This is the last of four mouse events, each a separate static field with its own key from
     * mouse_sound1 to mouse_sound4.
     */
    public static final SoundEvent MOUSE_SOUND4 =
            Registry.register(BuiltInRegistries.SOUND_EVENT, MOUSE_SOUND4_ID,
                    SoundEvent.createVariableRangeEvent(MOUSE_SOUND4_ID));

    // Elephant Sounds
    public static final Identifier ELEPHANT_SOUND_ID =
            Identifier.fromNamespaceAndPath("cubeanimals", "elephant_sound");

    /**
     * The field name ends in 1, but it is built from ELEPHANT_SOUND_ID, whose key is
     * elephant_sound with no digit. The sounds.json entry must use elephant_sound.
     */
    public static final SoundEvent ELEPHANT_SOUND1 =
            Registry.register(BuiltInRegistries.SOUND_EVENT, ELEPHANT_SOUND_ID,
                    SoundEvent.createVariableRangeEvent(ELEPHANT_SOUND_ID));

    public static final Identifier ELEPHANT_SOUND2_ID =
            Identifier.fromNamespaceAndPath("cubeanimals", "elephant_sound2");

    /**
     * This event's key, elephant_sound2, does carry a digit, unlike the first elephant key above
     * it.
     */
    public static final SoundEvent ELEPHANT_SOUND2 =
            Registry.register(BuiltInRegistries.SOUND_EVENT, ELEPHANT_SOUND2_ID,
                    SoundEvent.createVariableRangeEvent(ELEPHANT_SOUND2_ID));

    public static final Identifier ELEPHANT_SOUND_WATER_ID =
            Identifier.fromNamespaceAndPath("cubeanimals", "elephant_sound_water");

    /**
     * The water variant is registered like the land calls and differs only in its key. The same
     * range rule applies whether or not the animal is in water.
     */
    public static final SoundEvent ELEPHANT_SOUND_WATER =
            Registry.register(BuiltInRegistries.SOUND_EVENT, ELEPHANT_SOUND_WATER_ID,
                    SoundEvent.createVariableRangeEvent(ELEPHANT_SOUND_WATER_ID));

    public static final Identifier VOICE_ELEPHANT1_ID =
            Identifier.fromNamespaceAndPath("cubeanimals", "voice_elephant1");

    /**
     * The voice_elephant keys are separate from the elephant_sound keys above. This section
     * registers five elephant events in all, each under a distinct key.
     */
    public static final SoundEvent VOICE_ELEPHANT1 =
            Registry.register(BuiltInRegistries.SOUND_EVENT, VOICE_ELEPHANT1_ID,
                    SoundEvent.createVariableRangeEvent(VOICE_ELEPHANT1_ID));

    public static final Identifier VOICE_ELEPHANT2_ID =
            Identifier.fromNamespaceAndPath("cubeanimals", "voice_elephant2");

    public static final SoundEvent VOICE_ELEPHANT2 =
            Registry.register(BuiltInRegistries.SOUND_EVENT, VOICE_ELEPHANT2_ID,
                    SoundEvent.createVariableRangeEvent(VOICE_ELEPHANT2_ID));

    // Red Deer
    public static final Identifier REDDEER_CALL_ID =
            Identifier.fromNamespaceAndPath("cubeanimals", "reddeer_call");

    /**
     * Four red deer events follow, for the call, a second call, a female call and a baby call.
     * Each is its own registry entry, and the choice among them is made elsewhere.
     */
    public static final SoundEvent REDDEER_CALL =
            Registry.register(BuiltInRegistries.SOUND_EVENT, REDDEER_CALL_ID,
                    SoundEvent.createVariableRangeEvent(REDDEER_CALL_ID));

    public static final Identifier REDDEER_CALL2_ID =
            Identifier.fromNamespaceAndPath("cubeanimals", "reddeer_call2");

    public static final SoundEvent REDDEER_CALL2 =
            Registry.register(BuiltInRegistries.SOUND_EVENT, REDDEER_CALL2_ID,
                    SoundEvent.createVariableRangeEvent(REDDEER_CALL2_ID));

    public static final Identifier REDDEER_CALL_FEMALE_ID =
            Identifier.fromNamespaceAndPath("cubeanimals", "reddeer_call_female");

    /**
     * The female call is registered under its own key rather than as a pitch change of the male
     * call. It needs its own audio entry under that key.
     */
    public static final SoundEvent REDDEER_CALL_FEMALE =
            Registry.register(BuiltInRegistries.SOUND_EVENT, REDDEER_CALL_FEMALE_ID,
                    SoundEvent.createVariableRangeEvent(REDDEER_CALL_FEMALE_ID));

    public static final Identifier BABY_REDDEER_CALL_ID =
            Identifier.fromNamespaceAndPath("cubeanimals", "baby_reddeer_call");

    /**
     * This is the last static field, so its registration completes class initialization. The JVM
     * finishes every static initializer before the first call to register() runs, so once
     * register() returns, all events listed here are in the registry.
     */
    public static final SoundEvent BABY_REDDEER_CALL =
            Registry.register(BuiltInRegistries.SOUND_EVENT, BABY_REDDEER_CALL_ID,
                    SoundEvent.createVariableRangeEvent(BABY_REDDEER_CALL_ID));

    // Calling this loads the class, which runs the static registrations above.
    public static void register() {
    }
}
