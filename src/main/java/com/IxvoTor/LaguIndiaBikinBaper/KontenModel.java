/*
 * Holds one playlist entry: the title shown in the action bar, the audio asset name that
 * DeskripsiAsset decrypts, and the lyrics asset name PlayerActivity reads. All three can be
 * changed through setters.
 */
package com.IxvoTor.LaguIndiaBikinBaper;

public class KontenModel {
    private String judul;
    private String audio;
    private String lirik;

    public KontenModel(String judul, String audio, String lirik) {
        this.judul = judul;
        this.audio = audio;
        this.lirik = lirik;
    }

    public String getJudul() {
        return judul;
    }

    public void setJudul(String judul) {
        this.judul = judul;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getLirik() {
        return lirik;
    }

    public void setLirik(String lirik) {
        this.lirik = lirik;
    }
}
