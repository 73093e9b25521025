package ai.tools;

import w9.j_2;
import app.ui.compose2.a0_2;
import app.ui.compose2.m_2;

public abstract class SearchAliases {
    /**
     * All three are typed Object, so callers must cast to the collection a0_2.C returns.
     */
    public static final Object typoAliases;
    public static final Object categoryAliases;
    public static final Object phraseAliases;

    static {
        // Misspelling to corrected word. Keys here are unique; a second pair with the same key
        // would make lookups depend on how a0_2.C treats duplicates.
        j_2 contct = new j_2("contct", "contact");
        j_2 contat = new j_2("contat", "contact");
        j_2 cntact = new j_2("cntact", "contact");
        j_2 phne = new j_2("phne", "phone");
        j_2 fone = new j_2("fone", "phone");
        j_2 numbr = new j_2("numbr", "number");
        j_2 numbre = new j_2("numbre", "number");
        j_2 emal = new j_2("emal", "email");
        j_2 emial = new j_2("emial", "email");
        j_2 ppl = new j_2("ppl", "people");
        j_2 mesage = new j_2("mesage", "message");
        j_2 messge = new j_2("messge", "message");
        j_2 messag = new j_2("messag", "message");
        j_2 txt = new j_2("txt", "text");
        j_2 txts = new j_2("txts", "texts");
        j_2 msg = new j_2("msg", "message");
        j_2 msgs = new j_2("msgs", "messages");
        j_2 battry = new j_2("battry", "battery");
        j_2 batery = new j_2("batery", "battery");
        j_2 batry = new j_2("batry", "battery");
        j_2 chargng = new j_2("chargng", "charging");
        j_2 chargn = new j_2("chargn", "charging");
        j_2 pwer = new j_2("pwer", "power");
        j_2 powr = new j_2("powr", "power");
        j_2 storag = new j_2("storag", "storage");
        j_2 strage = new j_2("strage", "storage");
        j_2 memry = new j_2("memry", "memory");
        j_2 memery = new j_2("memery", "memory");
        j_2 dsk = new j_2("dsk", "disk");
        j_2 conection = new j_2("conection", "connection");
        j_2 conectd = new j_2("conectd", "connected");
        j_2 conected = new j_2("conected", "connected");
        j_2 intrnet = new j_2("intrnet", "internet");
        // "intern" followed by Cyrillic letters
        j_2 internCyrillic = new j_2("intern\u0435\u0442", "internet");
        // Replacements need not be one word: "juice" becomes two words, and "juice" also appears
        // as a battery synonym below.
        j_2 juice = new j_2("juice", "battery power");
        j_2 juiced = new j_2("juiced", "charged");
        typoAliases = a0_2.C(new j_2[]{
                contct, contat, cntact, phne, fone, numbr, numbre, emal, emial, ppl,
                mesage, messge, messag, txt, txts, msg, msgs, battry, batery, batry,
                chargng, chargn, pwer, powr, storag, strage, memry, memery, dsk,
                conection, conectd, conected, intrnet, internCyrillic, juice, juiced
        });

        // Unlike the other two tables, each value here is a List of synonyms rather than a single
        // replacement word.
        j_2 call = new j_2("call", m_2.B(new String[]{"phone", "dial", "ring", "contact"}));
        j_2 text = new j_2("text", m_2.B(new String[]{"message", "sms", "chat", "dm"}));
        j_2 storage = new j_2("storage", m_2.B(new String[]{"space", "disk", "memory", "room"}));
        j_2 battery = new j_2("battery", m_2.B(new String[]{"power", "charge", "juice", "energy"}));
        j_2 location = new j_2("location", m_2.B(new String[]{"gps", "position", "where", "place"}));
        // "data" is listed under both network and info, so a query containing it belongs to two
        // categories.
        j_2 network = new j_2("network", m_2.B(new String[]{"wifi", "internet", "connection", "data", "online"}));
        j_2 app = new j_2("app", m_2.B(new String[]{"application", "program", "software"}));
        j_2 people = new j_2("people", m_2.B(new String[]{"contacts", "person", "friend", "folks"}));
        j_2 info = new j_2("info", m_2.B(new String[]{"information", "details", "data"}));
        categoryAliases = a0_2.C(new j_2[]{call, text, storage, battery, location, network, app, people, info});

        // Several keys repeat typoAliases with the same targets; changing one table does not
        // change the other.
        j_2 pPpl = new j_2("ppl", "people");
        j_2 pMsg = new j_2("msg", "message");
        j_2 pMsgs = new j_2("msgs", "messages");
        j_2 pPic = new j_2("pic", "picture");
        j_2 pPics = new j_2("pics", "pictures");
        j_2 pVid = new j_2("vid", "video");
        j_2 pVids = new j_2("vids", "videos");
        j_2 pInfo = new j_2("info", "information");
        j_2 pTxt = new j_2("txt", "text");
        j_2 pTxts = new j_2("txts", "texts");
        // Here "dm" maps to message, while categoryAliases lists it as a synonym of text.
        j_2 pDm = new j_2("dm", "message");
        j_2 pDms = new j_2("dms", "messages");
        phraseAliases = a0_2.C(new j_2[]{
                pPpl, pMsg, pMsgs, pPic, pPics, pVid, pVids, pInfo, pTxt, pTxts, pDm, pDms
        });
    }
}
