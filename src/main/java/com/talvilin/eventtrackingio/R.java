package com.talvilin.eventtrackingio;

public final class R {
}
