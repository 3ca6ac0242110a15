package com.QuaraRio.dejaloYa.activities;

/**
 * Opened once the user has logged in or signed up: the profile editor, where the new member
 * fills in a picture, location and bio. After an avatar upload it hands over to a plain
 * EditUserProfileActivity (see its UploadAvatarTask).
 */
public class SuccessfullyLoggedActivity extends EditUserProfileActivity {
}
