package com.mivoto.cpluse.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

import java.io.Serializable;

/** A piece of sleep music, stored by greenDAO (gen.MusicInfoDao). */
@Entity
public class MusicInfo implements Serializable {
    @Id(autoincrement = true)
    private Long id;
    private String title;

    public MusicInfo(Long id, String title) {
        this.id = id;
        this.title = title;
    }

    public MusicInfo() {
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
}
