/*
 * Registration steps in order; the ordinals drive the progress percentage, with NONE standing
 * before any gender choice.
 */
package com.galbeto.sdk.module.auth.step.registration;

enum RegistrationStep {
    NONE, GENDER, BIRTHDAY, SCREEN_NAME, LOGIN_DETAILS;
}
