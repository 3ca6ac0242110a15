package com.dradaro.android.quitnow.usecase.admin.event;

import com.dradaro.android.quitnow.usecase.admin.bean.UserReportsAndReportersList;

/**
 * The reported users as the server lists them, each with its reporters; reports stays null when
 * they could not be loaded.
 */
public class UserReportsEvent {

    public UserReportsAndReportersList reports;
}
