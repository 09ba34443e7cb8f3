package weldanor.nynews.activity;

public final class R {
}
