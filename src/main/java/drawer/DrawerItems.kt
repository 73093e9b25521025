package drawer

/** Entries of the scaffold's menu; the e-mail detail shows none of its own. */
val drawerItems: List<String> = emptyList()
