/*
 * Three static alias tables built in one static block: typoAliases maps misspellings to corrected
 * words, categoryAliases maps a category word to related terms, and phraseAliases maps short forms
 * to full words. Each table is a Kotlin mapOf over a Pair array, which keeps insertion order when
 * iterated. The tables overlap: ppl, msg, msgs, txt and txts map identically in typoAliases and
 * phraseAliases, and corrected words such as battery, storage, people and text are themselves
 * category keys.
 */
package ai.tools;

import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public abstract class SearchAliases {
    /**
     * Read-only maps built once at class load.
     */
    public static final Map<String, String> typoAliases;
    /**
     * Each key's list is read-only, and one term can sit under two keys, as "data" does under
     * network and info, so a reverse lookup from term to category may find more than one key.
     */
    public static final Map<String, List<String>> categoryAliases;
    /**
     * Five keys repeat typoAliases entries unchanged; the rest add pic, vid and dm with their
     * plurals, and info.
     */
    public static final Map<String, String> phraseAliases;

    static {
        // Misspelling to corrected word. Keys here are unique; a second pair with the same key
        // would make lookups depend on how mapOf treats duplicates.
        Pair contct = new Pair("contct", "contact");
        Pair contat = new Pair("contat", "contact");
        Pair cntact = new Pair("cntact", "contact");
        Pair phne = new Pair("phne", "phone");
        Pair fone = new Pair("fone", "phone");
        Pair numbr = new Pair("numbr", "number");
        Pair numbre = new Pair("numbre", "number");
        Pair emal = new Pair("emal", "email");
        Pair emial = new Pair("emial", "email");
        Pair ppl = new Pair("ppl", "people");
        Pair mesage = new Pair("mesage", "message");
        Pair messge = new Pair("messge", "message");
        Pair messag = new Pair("messag", "message");
        Pair txt = new Pair("txt", "text");
        Pair txts = new Pair("txts", "texts");
        Pair msg = new Pair("msg", "message");
        Pair msgs = new Pair("msgs", "messages");
        Pair battry = new Pair("battry", "battery");
        Pair batery = new Pair("batery", "battery");
        Pair batry = new Pair("batry", "battery");
        Pair chargng = new Pair("chargng", "charging");
        Pair chargn = new Pair("chargn", "charging");
        Pair pwer = new Pair("pwer", "power");
        Pair powr = new Pair("powr", "power");
        Pair storag = new Pair("storag", "storage");
        Pair strage = new Pair("strage", "storage");
        Pair memry = new Pair("memry", "memory");
        Pair memery = new Pair("memery", "memory");
        Pair dsk = new Pair("dsk", "disk");
        Pair conection = new Pair("conection", "connection");
        Pair conectd = new Pair("conectd", "connected");
        Pair conected = new Pair("conected", "connected");
        Pair intrnet = new Pair("intrnet", "internet");
        // "intern" followed by Cyrillic letters
        Pair internCyrillic = new Pair("intern\u0435\u0442", "internet");
        // The key juice also appears in the battery category list, so the same word can be
        // rewritten here and matched as a category term. Its value is two words, so any caller
        // replacing it in text gets a multi-word result.
        Pair juice = new Pair("juice", "battery power");
        Pair juiced = new Pair("juiced", "charged");
        // Thirty-six pairs, kept in the order listed here when the map is iterated.
        typoAliases = MapsKt.mapOf(new Pair[]{
                contct, contat, cntact, phne, fone, numbr, numbre, emal, emial, ppl,
                mesage, messge, messag, txt, txts, msg, msgs, battry, batery, batry,
                chargng, chargn, pwer, powr, storag, strage, memry, memery, dsk,
                conection, conectd, conected, intrnet, internCyrillic, juice, juiced
        });

        Pair call = new Pair("call", CollectionsKt.listOf(new String[]{"phone", "dial", "ring", "contact"}));
        Pair text = new Pair("text", CollectionsKt.listOf(new String[]{"message", "sms", "chat", "dm"}));
        Pair storage = new Pair("storage", CollectionsKt.listOf(new String[]{"space", "disk", "memory", "room"}));
        Pair battery = new Pair("battery", CollectionsKt.listOf(new String[]{"power", "charge", "juice", "energy"}));
        // "where" is also in QueryKeywords.stopWords, so filtering text by that set would remove
        // this term before any category lookup.
        Pair location = new Pair("location", CollectionsKt.listOf(new String[]{"gps", "position", "where", "place"}));
        Pair network = new Pair("network", CollectionsKt.listOf(new String[]{"wifi", "internet", "connection", "data", "online"}));
        Pair app = new Pair("app", CollectionsKt.listOf(new String[]{"application", "program", "software"}));
        Pair people = new Pair("people", CollectionsKt.listOf(new String[]{"contacts", "person", "friend", "folks"}));
        Pair info = new Pair("info", CollectionsKt.listOf(new String[]{"information", "details", "data"}));
        categoryAliases = MapsKt.mapOf(new Pair[]{call, text, storage, battery, location, network, app, people, info});

        Pair pPpl = new Pair("ppl", "people");
        Pair pMsg = new Pair("msg", "message");
        Pair pMsgs = new Pair("msgs", "messages");
        Pair pPic = new Pair("pic", "picture");
        Pair pPics = new Pair("pics", "pictures");
        Pair pVid = new Pair("vid", "video");
        Pair pVids = new Pair("vids", "videos");
        // info maps to information here, and information is itself in the info list of
        // categoryAliases.
        Pair pInfo = new Pair("info", "information");
        Pair pTxt = new Pair("txt", "text");
        Pair pTxts = new Pair("txts", "texts");
        // dm and dms map to message and messages, matching the text category, whose list also
        // holds dm.
        Pair pDm = new Pair("dm", "message");
        Pair pDms = new Pair("dms", "messages");
        phraseAliases = MapsKt.mapOf(new Pair[]{
                pPpl, pMsg, pMsgs, pPic, pPics, pVid, pVids, pInfo, pTxt, pTxts, pDm, pDms
        });
    }
}
