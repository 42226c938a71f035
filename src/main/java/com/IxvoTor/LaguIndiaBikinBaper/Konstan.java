/*
 * Holds app-wide state: the interstitial counter, the Base64 key passed to DeskripsiAsset, and the
 * playlist whose order fixes each track's posisi in PlayerActivity.
 */
package com.IxvoTor.LaguIndiaBikinBaper;

public class Konstan {
    /**
     * PlayerActivity adds one for each opened track and resets it to 0 when it reaches the
     * tampil_interstitial_tiap_slide resource. With a value of 3, the third track opened loads an
     * interstitial. While the counter is 0, leaving a player whose interstitial isn't ready shows
     * the fallback ad.
     */
    public static int hitungAds = 0;
    public static String keyDeskripsi = "6j1yv88uA8cfOBMT11N3gA==";

    /**
     * Each entry is a title, an audio asset under audio/ and a lyrics asset under lirik/. Names
     * are used exactly as typed, so each must match an asset file. PlayerActivity keeps posisi
     * between 0 and length minus one.
     */
    public static KontenModel[] LIST_KONTEN = {
            new KontenModel("Dil Laga Liya", "Dil Laga Liya.xml", "Dil Laga Liya.txt"),
            new KontenModel("Do Pal", "Do Pal.xml", "Do Pal.txt"),
            new KontenModel("Tum Hi Ho", "Tum Hi Ho.xml", "Tum Hi Ho.txt"),
            new KontenModel("Tum Se", "Tum Se.xml", "Tum Se.txt"),
            new KontenModel("Teri Meri", "Teri Meri.xml", "Teri Meri.txt"),
            new KontenModel("Baatein Ye Kabhi Na", "Baatein Ye Kabhi Na.xml", "Baatein Ye Kabhi Na.txt"),
            new KontenModel("Chand Sifarish", "Chand Sifarish.xml", "Chand Sifarish.txt"),
            new KontenModel("Kaun Tujhe", "Kaun Tujhe.xml", "Kaun Tujhe.txt"),
            new KontenModel("Main Yahaan Hoon", "Main Yahaan Hoon.xml", "Main Yahaan Hoon.txt"),
            new KontenModel("Saiyaara", "Saiyaara.xml", "Saiyaara.txt"),
            new KontenModel("Ghar", "Ghar.xml", "Ghar.txt"),
            new KontenModel("Hamari Adhuri Kahani", "Hamari Adhuri Kahani.xml", "Hamari Adhuri Kahani.txt"),
            new KontenModel("Sun Raha Hai Na Tu", "Sun Raha Hai Na Tu.xml", "Sun Raha Hai Na Tu.txt"),
            new KontenModel("Zaroorat", "Zaroorat.xml", "Zaroorat.txt"),
            new KontenModel("Bhula Dena Mujhe", "Bhula Dena Mujhe.xml", "Bhula Dena Mujhe.txt"),
            new KontenModel("Tujh Mein Rab Dikhta Hai", "Tujh Mein Rab Dikhta Hai.xml", "Tujh Mein Rab Dikhta Hai.txt"),
            new KontenModel("Janam Janam", "Janam Janam.xml", "Janam Janam.txt"),
            new KontenModel("Kasam Ki Kasam", "Kasam Ki Kasam.xml", "Kasam Ki Kasam.txt"),
            new KontenModel("Khabi Shaam Dhale", "Khabi Shaam Dhale.xml", "Kabhi Shaam Dhale.txt"),
            new KontenModel("Lo Maan Liya", "Lo Maan Liya.xml", "Lo Maan Liya.txt"),
            new KontenModel("Na Rolao Tum Mujhe", "Na Rolao Tum Mujhe.xml", "Na Rolao Tum Mujhe.txt"),
            new KontenModel("Sanam Re", "Sanam Re.xml", "Senam Re.txt"),
            new KontenModel("Terebina", "Terebina.xml", "Terebina.txt"),
            new KontenModel("Tu Zaroori", "Tu Zaroori.xml", "Tu Zaroori.txt"),
            new KontenModel("Abhi Mujh Mein Kahin", "Abhi Mujh Mein Kahin.xml", "Abhi Mujh Mein Kahin.txt"),
            new KontenModel("Tere Liye", "Tere Liye.xml", "Tere Liye.txt")};
}
