package com.briravio.portal;

/**
 * Marks pages whose links may leave the local server (web sites, phone numbers, e-mail).
 */
public class CanReachOut {
}
