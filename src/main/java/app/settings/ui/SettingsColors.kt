/*
 * Defines the settings screen's fixed colours and the gradient presets offered for choice. Each
 * preset pairs a start and an end colour with a snake_case id and a display label. The JvmName
 * annotation compiles these top-level values into the SettingsComponentsKt class. @JvmField on
 * gradientPresets makes the list a plain static field, with no getter.
 */
@file:JvmName("SettingsComponentsKt")

package app.settings.ui

import androidx.compose.ui.graphics.Color
import app.theme.GradientPalette

// Moved unchanged from SettingsComponents.kt (explicit-composer code, out of the build) so the
// Java callers reach SettingsComponentsKt.gradientPresets; y7.c_2.a/.c read as GradientPalette's
// start and end colours (first and third colour it assigns; .f, its sixth, is overlayColor).

val colorPrimary = Color(4278225275L)
/**
 * Each colour is a 32-bit ARGB value packed into a Long, which Compose's Color(Long) reads. The
 * values are fixed at class load and never change at run time.
 */
val colorSecondary = Color(4281236786L)
val colorTertiary = Color(4293284096L)
val colorAccent = Color(4284364209L)
val colorEnabledTrack = Color(4278239141L)
/**
 * colorDisabledTrack shares its value with the sky_turquoise start and cyan_blue end colours
 * below, so changing one of these literals does not change the others.
 */
val colorDisabledTrack = Color(4280391411L)

/**
 * The list holds 31 presets. Only the first takes its colours from GradientPalette, so it follows
 * any change made there; the other 30 use literal colours. Ids are unique within the list. Apart
 * from the first, each label names both colours joined by an arrow.
 */
@JvmField
val gradientPresets = listOf(
    GradientPreset(GradientPalette.gradientStartColor, GradientPalette.gradientEndColor, "rai_ember", "RAI Ember"),
    GradientPreset(Color(4280391411L), Color(4278238420L), "sky_turquoise", "Blue → Turquoise"),
    GradientPreset(Color(4288423856L), Color(4293467747L), "purple_pink", "Purple → Pink"),
    GradientPreset(Color(4283215696L), Color(4278228616L), "green_teal", "Green → Teal"),
    GradientPreset(Color(4294940672L), Color(4294961979L), "orange_yellow", "Orange → Yellow"),
    GradientPreset(Color(4294198070L), Color(4293467747L), "red_pink", "Red → Pink"),
    GradientPreset(Color(4282339765L), Color(4288423856L), "indigo_purple", "Indigo → Purple"),
    GradientPreset(Color(4278238420L), Color(4280391411L), "cyan_blue", "Cyan → Blue"),
    GradientPreset(Color(4293467747L), Color(4294924066L), "pink_orange", "Pink → Orange"),
    GradientPreset(Color(4278228616L), Color(4287349578L), "teal_green", "Teal → Green"),
    GradientPreset(Color(4294951175L), Color(4294198070L), "amber_red", "Amber → Red"),
    GradientPreset(Color(4284955319L), Color(4282339765L), "deep_purple_indigo", "Deep Purple → Indigo"),
    GradientPreset(Color(4291681337L), Color(4294961979L), "lime_yellow", "Lime → Yellow"),
    GradientPreset(Color(4284513675L), Color(4288585374L), "blue_grey_grey", "Blue Grey → Grey"),
    GradientPreset(Color(4294930273L), Color(4294945681L), "coral_peach", "Coral → Peach"),
    GradientPreset(Color(4288216984L), Color(4278255615L), "mint_aqua", "Mint → Aqua"),
    GradientPreset(Color(4293322490L), Color(4293821166L), "lavender_violet", "Lavender → Violet"),
    GradientPreset(Color(4294956800L), Color(4291657522L), "gold_bronze", "Gold → Bronze"),
    GradientPreset(Color(4278190208L), Color(4282477025L), "navy_royal", "Navy → Royal"),
    GradientPreset(Color(4280453922L), Color(4283484280L), "forest_emerald", "Forest → Emerald"),
    GradientPreset(Color(4294606962L), Color(4294901887L), "salmon_rose", "Salmon → Rose"),
    GradientPreset(Color(4287090411L), Color(4291611903L), "sky_periwinkle", "Sky → Periwinkle"),
    GradientPreset(Color(4292613180L), Color(4286578688L), "crimson_maroon", "Crimson → Maroon"),
    GradientPreset(Color(4286611456L), Color(4293977740L), "olive_khaki", "Olive → Khaki"),
    GradientPreset(Color(4292714717L), Color(4292505814L), "plum_orchid", "Plum → Orchid"),
    GradientPreset(Color(4282811060L), Color(4290822336L), "steel_silver", "Steel → Silver"),
    GradientPreset(Color(4291979550L), Color(4291998860L), "chocolate_tan", "Chocolate → Tan"),
    GradientPreset(Color(4279834992L), Color(4286446079L), "midnight_electric", "Midnight → Electric"),
    GradientPreset(Color(4289864226L), Color(4294919424L), "fire_sunset", "Fire → Sunset"),
    GradientPreset(Color(4278217108L), Color(4282441936L), "ocean_wave", "Ocean → Wave"),
    GradientPreset(Color(4287513989L), Color(4285476264L), "berry_grape", "Berry → Grape")
)
