/*
 * Stores a sleep music title and file path as a greenDAO row; because it is Serializable, an item
 * can travel whole inside a Bundle.
 */
package com.mivoto.cpluse.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

import java.io.Serializable;

/** A piece of sleep music: its title and the file it plays. */
@Entity
public class MusicInfo implements Serializable {
    /**
     * With autoincrement, a null id on insert lets greenDAO assign the next row id, so new items
     * should leave the id null.
     */
    @Id(autoincrement = true)
    private Long id;
    private String title;
    private String path;

    public MusicInfo(Long id, String title, String path) {
        this.id = id;
        this.title = title;
        this.path = path;
    }

    public MusicInfo() {
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
}
