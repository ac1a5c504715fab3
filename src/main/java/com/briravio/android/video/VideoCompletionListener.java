package com.briravio.android.video;

import android.media.MediaPlayer;

/**
 * Classe de récupération d'évènement.
 * Est activé lors de la fin de la lecture du fichier vidéo. On clos l'activité vidéo.
 *
 */
class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    /**
     * Activité qui lance cette classe.
     */
    final LectureVideo video;
    /**
     * Constructeur.
     * @param video
     * 		activité qui appelle cette classe.
     */
    VideoCompletionListener(LectureVideo video) {
        this.video = video;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Ends the player activity once the video reaches its end, so nothing is replayed.
        video.finish();

    }
}
